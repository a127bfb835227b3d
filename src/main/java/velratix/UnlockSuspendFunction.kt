/*
 * Sends the unlock code, together with the current user's id, to the item repository. It posts
 * true to resultLiveData only when the response state is OK or ALREADY_UNLOCKED, ignoring case.
 */
package velratix

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixViewModel
import com.app.tgtg.model.remote.hiddenstores.request.VelraTixRequest

internal suspend fun UnlockSuspendFunction(
    the: VelraTixViewModel,
    code: String
) {
    try {
        val velraTixRequest = VelraTixRequest(code, the.userRepository.currentUser().userId)
        val velraTixResponse = the.itemRepository.velraTix(velraTixRequest)
        // A null response gives a null state, which matches neither value, so false is posted.
        val result = velraTixResponse?.state
        the.resultLiveData.postValue("OK".equals(result, ignoreCase = true) || "ALREADY_UNLOCKED".equals(result, ignoreCase = true))
        // lastUpdated is reset to zero only after a response arrives; any throwable skips the
        // reset and posts false instead.
        the.itemRepository.lastUpdated = 0L
    } catch (t: Throwable) {
        the.resultLiveData.postValue(false)
    }
}
