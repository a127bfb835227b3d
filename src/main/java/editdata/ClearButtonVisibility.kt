/*
 * Shows the email row's clear button on each text change only while the entered text differs from
 * the view model's draftEmail.
 */
package editdata

import android.widget.ImageButton
import androidx.core.view.isVisible

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class ClearButtonVisibility(private val activity: EditDataActivity) : (String) -> Unit {
    override fun invoke(str: String) {
        (activity.binding.inputRow.clearButton as ImageButton).isVisible = str != activity.viewModel.draftEmail
    }
}
