/*
 * Exposes EditDataViewModel.loadSortedCountries as a suspending call that returns its result.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

class GetCountryListContinuation(private val target: EditDataViewModel) {
    suspend operator fun invoke() = target.loadSortedCountries()
}
