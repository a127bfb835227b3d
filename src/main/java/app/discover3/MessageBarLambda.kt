/*
 * Shows the activity's Discover message bar when the flag is exactly true; false, null or a
 * missing view do nothing.
 */
package app.discover3

import com.app.tgtg.R
import com.app.tgtg.customview.MessageBarView

class MessageBarLambda(private val fragment: DiscoverFragment) : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        if (b == true) {
            fragment.requireActivity().findViewById<MessageBarView>(R.id.discoverMessageBar)?.show()
        }
    }
}
