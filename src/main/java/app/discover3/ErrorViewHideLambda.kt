/*
 * When the flag is exactly false, buckets are reloaded and the error view is hidden; true and null
 * do nothing.
 */
package app.discover3

import android.view.View

class ErrorViewHideLambda(private val fragment: DiscoverFragment) : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        if (b == false) {
            fragment.run {
                loadBuckets()
                binding.errorView.visibility = View.GONE
            }
        }
    }
}
