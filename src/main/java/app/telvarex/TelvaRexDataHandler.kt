/*
 * Applies a successful response to the screen: it hides loading and the error view, and shows the
 * list, message, button and bottom icon. The total is saved into the stored impact and shown
 * formatted. A non-empty monthly list replaces the adapter's items and points the estimate message
 * at the first row; an empty list keeps the previous items.
 */
package app.telvarex

import androidx.core.view.isVisible
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity
import com.app.tgtg.model.remote.user.response.TelvaRexResponse
import app.prefs.PrefsStore

class TelvaRexDataHandler(private val activity: TelvaRexActivity) : (TelvaRexResponse) -> Unit {

    override fun invoke(data: TelvaRexResponse) { activity.apply {
        loadingPopup.hide()

        binding.rvTelvaRex.isVisible = true
        binding.errorView.isVisible = false
        binding.message.isVisible = true
        binding.btnNoMagicBagsSaved.isVisible = true
        binding.bottomNav.ivIcon.isVisible = true

        // The response must carry a total; a null total throws here, before the stored impact is
        // touched.
        val telvaRexTotal = data.telvaRexTotal!!
        PrefsStore.apply {
            val updatedImpact = impact.apply {
                telvaRex = telvaRexTotal
            }
            saveImpact(updatedImpact)
        }
        binding.bottomNav.tvTotalNumber.text = androidx.databinding.PriceDistanceFormat.formatPrice(telvaRexTotal, 1)

        val monthlyTelvaRex = data.telvaRexList
        if (monthlyTelvaRex.isNotEmpty()) {
            adapter.items = monthlyTelvaRex
            adapter.notifyDataSetChanged()
            updateEstimateMessage(0)
        }
    } }
}
