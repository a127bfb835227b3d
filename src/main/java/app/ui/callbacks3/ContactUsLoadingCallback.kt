/*
 * Callable object that turns on the given activity's loading state each time it runs.
 */
package app.ui.callbacks3

import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

class ContactUsLoadingCallback(
    private val activity: ContactUsActivity
) : () -> Unit {
    override fun invoke() {
        activity.setLoading(true)
    }
}
