/*
 * Switches the screen into its error state: it hides loading, the list, the message and the
 * button, keeps the bottom icon visible, and passes the UI action to the error view to render.
 */
package app.telvarex

import androidx.core.view.isVisible
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity
import app.model.UiAction

class TelvaRexErrorHandler(private val activity: TelvaRexActivity) : (UiAction) -> Unit {

    override fun invoke(error: UiAction) { activity.apply {
        loadingPopup.hide()

        binding.rvTelvaRex.isVisible = false
        binding.errorView.isVisible = true
        binding.message.isVisible = false
        binding.btnNoMagicBagsSaved.isVisible = false
        binding.bottomNav.ivIcon.isVisible = true

        binding.errorView.showError(error)
    } }
}
