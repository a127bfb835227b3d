// Stands in for the Facebook SDK's ViewIndexingTrigger under its short name; a_2 is its shake listener (b() on a shake).
package td

class g {
    interface a_2 {
        fun b()
    }
}
