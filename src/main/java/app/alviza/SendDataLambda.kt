/*
 * Adapts doSendDataAction to a no-argument function by launching it in a coroutine on the given
 * activity.
 */
package app.alviza

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.launch

/**
 * Starts the send-data request of a AlviZaActivity.
 */
class SendDataLambda(
    private val activity: AlviZaActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.launch {
            doSendDataAction(activity)
        }
    }
}
