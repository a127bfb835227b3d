/*
 * Supplies the host activity's default view model factory; requireActivity throws if the fragment
 * is detached.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory

    }
}
