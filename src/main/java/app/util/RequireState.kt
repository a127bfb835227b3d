package app.util

/** Result states count from 1; 0 means no state was given, which [method] refuses. */
fun requireState(method: String, state: Int) {
    if (state == 0) throw NullPointerException("$method: state must not be null")
}
