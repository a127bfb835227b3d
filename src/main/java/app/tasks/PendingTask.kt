package app.tasks

/** Work held back until it is run; androidx.activity.k_2 kind 11 runs it when posted. */
fun interface PendingTask {
    fun run()

    companion object {
        @JvmStatic
        fun execute(task: PendingTask) = task.run()
    }
}
