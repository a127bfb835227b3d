/*
 * When the flag is exactly true, hides the verify-email banner and shows a long toast with the
 * verify-email title string.
 */
package app.discover3

import android.widget.Toast
import com.app.tgtg.R

class VerifyEmailLambda(private val fragment: DiscoverFragment) : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        if (b == true) {
            fragment.run {
                hideVerifyEmailBanner()
                Toast.makeText(context, R.string.verify_email_title, Toast.LENGTH_LONG).show()
            }
        }
    }
}
