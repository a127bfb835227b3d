package app.requests

/** Something that can cancel its running request. */
interface RequestCanceller {
    fun cancel()
}
