package app.input

/** A Runnable around [action], for work posted to run later. */
class DelayedRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
