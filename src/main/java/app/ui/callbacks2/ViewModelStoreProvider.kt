/*
 * Returns the host activity's view-model store, so view models fetched through it are scoped to
 * the activity.
 */
package app.ui.callbacks2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
