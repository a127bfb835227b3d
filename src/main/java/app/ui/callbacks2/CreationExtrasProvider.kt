/*
 * Supplies the host activity's default view-model creation extras; requireActivity throws if the
 * fragment has no activity.
 */
package app.ui.callbacks2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
	override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
