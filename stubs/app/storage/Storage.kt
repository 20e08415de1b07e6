// Stand-ins: a Room database and a pooled query acquired with its argument count (Room's RoomSQLiteQuery).
package app.storage

import androidx.room.RoomSQLiteQuery

typealias Database = androidx.room.RoomDatabase

object QueryFactory {
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
