/*
 * On a true flag, dismisses the activity's discover message bar, reached through the parent
 * DiscoverFragment.
 */
package app.discover3

import com.app.tgtg.R
import com.app.tgtg.customview.MessageBarView

class ShowMessageBarAction(private val fragment: SearchFragment) : Function1<Boolean, Unit>  {
    override fun invoke(shouldDismiss: Boolean) {
        // requireParentFragment throws without a parent; a missing bar view is skipped.
        if (shouldDismiss) {
            (this@ShowMessageBarAction.fragment
                .requireParentFragment() as DiscoverFragment)
                .requireActivity()
                .findViewById<MessageBarView>(R.id.discoverMessageBar).let {
                    it?.dismiss()
                }
        }
    }
}
