/*
 * Loads the sorted country list from the app settings, makes the entry whose ISO code matches the
 * current user's country the model's selected country, and posts the full list to countriesList;
 * any exception ends the load without posting.
 */
package app.alrivel

import com.app.tgtg.activities.alrivel.AlriVelViewModel
import com.app.tgtg.model.remote.Country
import java.util.ArrayList

suspend fun countriesListCoroutine(model: AlriVelViewModel) {
    try {
        val settingsStore = model.appRepository.settingsStore
        val settings = settingsStore.getAppSettings()
        // With no store context the list is empty, so no country gets selected.
        val countries = if (settingsStore.context != null) settings.getSortedCountries() else ArrayList<Country>()
        countries?.forEach {
            if (it.iso == model.userRepository.currentUser().countryIso) {
                model.country = it
            }
        }
        val currentStore = model.appRepository.settingsStore
        val currentSettings = currentStore.getAppSettings()
        model.countriesList.postValue(
            if (currentStore.context != null) currentSettings.getSortedCountries() ?: ArrayList<Country>() else ArrayList<Country>()
        )
    } catch (ex: Exception) {

    }
}
