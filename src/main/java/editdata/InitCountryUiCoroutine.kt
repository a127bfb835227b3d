package editdata

import com.app.tgtg.model.remote.Country
import android.view.View
import app.binding.EditDataBinding
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import kotlinx.coroutines.CoroutineScope

class InitCountryUiCoroutine(
    private val activity: EditDataActivity,
    private val binding: EditDataBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    try {
      // A null result becomes an empty list, not the config countries.
      val countries = activity.viewModel().loadSortedCountries()
      binding.countryContainer.visibility = View.VISIBLE
      // If countryIso is null, the !! throws and control moves to the fallback below.
      EditDataActivity.setCountries(
          activity,
          countries ?: ArrayList<Country>(),
          activity.viewModel().userRepository.getUser().countryIso!!
      )
    } catch (ex: Throwable) {
      // Fall back to the countries from the session config
      binding.countryContainer.visibility = View.VISIBLE
      // Any exception from the try block lands here; without a countryIso no row is selected.
      EditDataActivity.setCountries(
          activity,
          activity.viewModel().sessionData.getSettings().countries ?: ArrayList<Country>(),
          activity.viewModel().userRepository.getUser().countryIso.orEmpty()
      )
    }
  }
}
