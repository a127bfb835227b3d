/*
 * Lists dietary preferences, each tied to a string resource for its label, and parses
 * comma-separated text into them.
 */
package app.model

import com.app.tgtg.R

@kotlinx.serialization.Serializable
enum class DietaryPreference(val labelResId: Int) {
    VEGETARIAN(R.string.generic_preference_vegetarian),
    VEGAN(R.string.generic_preference_vegan);

    object DietaryPreferenceParser {
        @JvmStatic
        fun parse(value: String?): ArrayList<DietaryPreference> {
            if (value != null) {
                val preferences = ArrayList<DietaryPreference>()
                // Tokens are trimmed and matched to enum names ignoring case. Unknown tokens are
                // dropped and duplicates are kept, so "vegan, Meat ,VEGAN" yields [VEGAN, VEGAN],
                // while null input or no matches gives a new empty list.
                for (token in value.split(",")
                        .map { part ->
                            part.trim()
                        }) {
                    for (preference in values()) {
                        if (token.equals(preference.name, ignoreCase = true)) {
                            preferences.add(preference)
                        }
                    }
                }
                if (preferences.size > 0) {
                    return preferences
                }
            }
            return ArrayList()
        }
    }
}
