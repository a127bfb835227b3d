/*
 * Fetches the me page and posts its impact and referral parts to the view model; a null response
 * posts null to both.
 */
package app.impact

import com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel
import com.app.tgtg.model.remote.user.response.MePageResponse

suspend fun GetImpactCoroutine(viewModel: FragmentMoreViewModel) {

    val response: MePageResponse? = viewModel.userRepository.fetchMePage()

    viewModel.mutableImpact.postValue(response?.impact)
    viewModel.mutableReferral.postValue(response?.userReferralResponse)
}
