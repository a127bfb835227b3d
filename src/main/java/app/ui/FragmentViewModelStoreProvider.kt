/*
 * Supplies the host activity's view model store; requireActivity throws if the fragment is
 * detached.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().viewModelStore

    }
}
