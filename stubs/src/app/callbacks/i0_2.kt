// Stands in for Room's RoomSQLiteQuery under its short name (i0_2.c(count, sql) acquires).
package app.callbacks

typealias i0_2 = database.SqlQuery
