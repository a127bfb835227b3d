// Stands in for androidx.core's Consumer under its short name.
package e3

typealias a_2<T> = androidx.core.util.Consumer<T>
