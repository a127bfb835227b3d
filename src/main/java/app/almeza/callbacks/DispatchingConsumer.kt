/*
 * Callback whose kind, fixed at construction, decides how target and argument are cast, so a
 * mismatched pairing fails with a ClassCastException only when accept runs. Kind 0 fades a
 * drawable into a thumb icon, kind 1 passes non-null store information to a binder callback, kind
 * 2 rechecks an edit form's submit button, and any other kind adds a layout listener to a rating
 * sheet's root.
 */
package app.almeza.callbacks

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.EditDataBinding
import app.binding.RatingBinding
import app.discover2.StoreInfoBinder
import app.email.OrderStatus
import app.util.Callback
import app.items.StoreAdapter
import app.ui.GlobalLayoutHeightUpdater
import app.ui.RatingBottomSheet
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.model.remote.item.StoreInformation

// kind selects which of the shared callback bodies runs for target and argument
class DispatchingConsumer(
	private val target: Any,
	private val kind: Int,
	private val argument: Any,
) : Callback<Any?> {
	override fun accept(value: Any?) {
		when (kind) {
			0 -> {
				val binding = target as RatingBinding
				val drawable = argument as Drawable
				val image = binding.thumbIcon
				image.setImageDrawable(drawable)
				image.animate().alpha(1.0f)
			}
			1 -> {
				val binder = target as StoreInfoBinder
				val adapter = argument as StoreAdapter
				// A null value is dropped, so the binder callback is never called with null.
				val information = value as StoreInformation?
				if (information != null) {
					binder.storeInformationCallback?.accept(information, adapter)
				}
			}
			2 -> {
				val binding = target as EditDataBinding
				val activity = argument as EditDataActivity
				// Any error text shown earlier is hidden each time the form is rechecked.
				binding.errorText.visibility = View.GONE
				val actionButton = binding.submitButton
				val firstText = binding.emailInput.text.toString()
				val initialFirst = activity.viewModel.draftFirstName
				val secondText = binding.phoneCodeInput.text.toString()
				val initialSecond = activity.viewModel.draftLastName
				// A missing DATA entry gives null, which falls into the else branch.
				val type = activity.viewModel.savedStateHandle.get<Any?>("DATA") as OrderStatus?
				// The action button is hidden while the input is blank or unchanged. The edit types
				// named SINGLE_VALUE and TWO_VALUES here are taken as name and phone (number and code).
				val unchanged = when (type) {
					OrderStatus.NAME -> firstText == initialFirst
					// Example: emailInput "555" and phoneCodeInput "+1" against drafts "555" and
					// "+44" has no blank input and a changed pair, so the button shows.
					OrderStatus.PHONE -> firstText.isBlank() || secondText.isBlank() ||
						(firstText == initialFirst && secondText == initialSecond)
					else -> firstText.isBlank() || firstText == initialFirst
				}
				actionButton.visibility = if (unchanged) View.GONE else View.VISIBLE
			}
			else -> {
				val sheet = target as RatingBottomSheet
				@Suppress("UNCHECKED_CAST")
				val onEnd = argument as () -> Unit
				val root = sheet.binding.root
				// Each run adds a new listener, which receives the root, the sheet and onEnd.
				root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHeightUpdater(root, sheet, onEnd))
			}
		}
	}
}
