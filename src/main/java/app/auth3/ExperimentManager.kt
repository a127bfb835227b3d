package app.auth3

/**
 * The A/B experiments the screens ask about. Nothing here assigns a user to an experiment (no
 * endpoint serves one), so every user is in the control group: no variant and every experimental
 * layout off.
 */
class ExperimentManager {

    fun getVariant(experiment: Int): String? = Companion.getVariant(experiment)

    fun isOnboardingEnabled(): Boolean = Companion.isOnboardingEnabled()

    fun isNoBgLayoutEnabled(): Boolean = false

    fun isSearchBarEnabled(): Boolean = false

    fun isSearchExperimentEnabled(): Boolean = false

    fun isMapExperimentEnabled(): Boolean = false

    companion object {
        /** The variant name of an experiment for this user, or null when not in it. */
        fun getVariant(experiment: Int): String? = null

        fun isOnboardingEnabled(): Boolean = false
    }
}
