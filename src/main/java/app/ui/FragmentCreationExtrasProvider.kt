/*
 * Supplies the host activity's default creation extras; requireActivity throws if the fragment is
 * detached.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentCreationExtrasProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras

    }
}
