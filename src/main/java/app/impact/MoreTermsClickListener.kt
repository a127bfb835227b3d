/*
 * Handles two entries of MoreStuffFragment, chosen by kind. Kind 0 opens the manufacturer terms
 * page in a web view, but only when online. Any other value shows the fragment's loading popup and
 * then schedules two delayed tasks on the Android main thread, with no network check. The popup is
 * stored on the fragment, so later clicks reuse it.
 */
package app.impact

import android.view.View
import androidx.activity.k_2
import app.auth3.NetworkUtils
import app.more.AboutAutoAdvancer
import app.navigation.Navigator
import app.ui.LoadingPopup
import com.app.tgtg.R
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class MoreTermsClickListener(val fragment: MoreStuffFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                when {
                    NetworkUtils.checkInternetConnection(fragment.requireContext()) -> {
                        Navigator.openWebView(
                            fragment.requireActivity(),
                            "termsAndConditionsManufacturer",
                            app.settings.UserDataManager.countrySettings.manufacturerTermsUrl,
                            R.string.mnu_more_terms_button,
                            true
                        )
                    }
                    else -> fragment.showConnectionError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            else -> {
                // The popup is created only when the fragment has none, so repeated clicks share
                // one instance instead of building a new one each time.
                when (fragment.loadingPopup) {
                    null -> fragment.loadingPopup = LoadingPopup(fragment.context)
                    else -> {
                    }
                }

                fragment.loadingPopup?.show(fragment.view)

                // k_2(7, fragment) is due 500 ms after the click and AboutAutoAdvancer(4,
                // fragment) one second after it. On the main thread, the first task therefore
                // comes due half a second before the second.
                AndroidSchedulers.mainThread().scheduleDirect(
                    k_2(7, fragment),
                    500L,
                    TimeUnit.MILLISECONDS
                )

                AndroidSchedulers.mainThread().scheduleDirect(
                    AboutAutoAdvancer(4, fragment),
                    1L,
                    TimeUnit.SECONDS
                )
            }
        }
    }

}
