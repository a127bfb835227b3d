/*
 * Callback that hides the email access activity's loading view; binding must be non-null when it
 * runs, or it throws.
 */
package login

import android.view.View
import com.app.tgtg.activities.login.email.EmailAccessActivity

class EmailAccessHideLoadingLambda(
    private val activity: EmailAccessActivity
) : () -> Unit {
    override fun invoke() {
        activity.binding!!.loadingView.visibility = View.GONE
    }
}
