// Stands in for Room's SupportSQLiteStatement under its short name: the same class as sqlite.Statement.
package t4

typealias e_2 = sqlite.Statement
