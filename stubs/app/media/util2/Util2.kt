// Stand-ins used by MultiRoleHolder2: a holder of one value, a main-thread check (CameraX's
// Threads), WorkManager's generational work id, and the insertion adapter of WorkManager's
// Preference and Dependency tables.
package app.media.util2

import android.os.Looper
import androidx.room.RoomDatabase
import androidx.work.impl.model.Preference

class BodyHolder(var value: Any?) {
    override fun toString(): String = "BodyHolder(value=$value)"
}

object ThreadChecks {
    fun checkMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}

typealias GenerationalId = androidx.work.impl.model.WorkGenerationalId

/** Inserts (or replaces) a Preference row; [kind] 1 is the Preference table. */
class PreferenceInsertAdapter(private val database: RoomDatabase, val kind: Int) {
    fun insert(preference: Preference) {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)",
            arrayOf<Any?>(preference.key, preference.value)
        )
    }
}

/** Inserts (or replaces) a row of WorkManager's Dependency table; [kind] 0 is that table. */
class DependencyEntityAdapter(private val database: RoomDatabase, val kind: Int) {
    fun insert(workSpecId: String, prerequisiteId: String) {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)",
            arrayOf<Any?>(workSpecId, prerequisiteId)
        )
    }
}
