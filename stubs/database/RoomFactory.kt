// Stand-in: a Room database builder with its migration settings as properties, handed on to Room.
package database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

object RoomFactory {
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String) = Builder(Room.databaseBuilder(context, klass, name))

    class Builder<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {
        var requireMigration = true
        var allowDestructiveMigrationOnDowngrade = false

        fun addMigrations(vararg migrations: Migration) {
            builder.addMigrations(*migrations)
        }

        fun build(): T {
            if (!requireMigration) builder.fallbackToDestructiveMigration()
            if (allowDestructiveMigrationOnDowngrade) builder.fallbackToDestructiveMigrationOnDowngrade()
            return builder.build()
        }
    }
}
