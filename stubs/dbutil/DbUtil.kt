// Stand-in: runs a query on a Room database; Room's DBUtil query.
package dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object DbUtil {
    fun query(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        androidx.room.util.query(database, query, maybeCopy, null)
}
