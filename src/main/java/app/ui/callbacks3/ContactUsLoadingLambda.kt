/*
 * Turns the held ContactUsActivity's loading state on whenever this no-argument function is
 * called.
 */
package app.ui.callbacks3

import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

class ContactUsLoadingLambda(
    private val activity: ContactUsActivity
) : () -> Unit {
    override fun invoke() {
        activity.setLoading(true)
    }
}
