package disposable

/**
 * A pending piece of work that can be called off.
 */
fun interface Disposable {
    fun dispose()
}
