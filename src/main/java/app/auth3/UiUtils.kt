package app.auth3

object UiUtils {
    /** Whether the user is in the experiment numbered flag. */
    fun checkFlag(flag: Int): Boolean = ExperimentManager.getVariant(flag) != null
}
