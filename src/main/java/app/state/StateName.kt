package app.state

/** The analytics name of a search result state: 1 more than five results, 2 five or fewer, 4 none. */
fun Int.stateName(): String = when (this) {
    1 -> "MANY_RESULTS"
    2 -> "FEW_RESULTS"
    4 -> "NO_RESULTS"
    else -> toString()
}
