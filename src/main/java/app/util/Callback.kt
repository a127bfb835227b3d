package app.util

/**
 * Takes one value; the app's one-method callback (listeners, animation ends, availability checks).
 */
fun interface Callback<in T> {
    fun accept(value: T)
}
