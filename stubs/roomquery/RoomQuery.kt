// Stand-ins: a Room database and its pooled queries.
package roomquery

import androidx.room.RoomSQLiteQuery

typealias Database = androidx.room.RoomDatabase

object SqlQuery {
    val queryPool get() = RoomSQLiteQuery.queryPool
}

object QueryAcquirer {
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
