package app.manufacturer.ui

import app.auth3.applyMotionOffset
import app.binding.ItemDetailsBaseBinding
import app.ui.callbacks.InsetsAwareActivity
import utils.applyTopInset
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/**
 * Shifts the menu bar views by the change in insets. The back, share and title views move by
 * deltaLeft only, and the motion layout takes deltaTop.
 */
class MenuBarUpdater(
    private val activity: ManufacturerItemDetailsActivity
) : Function1<InsetsAwareActivity.Insets, Unit> {
    override fun invoke(insets: InsetsAwareActivity.Insets) {
        val binding: ItemDetailsBaseBinding
        binding = activity.binding
        binding.ibBackContainer.applyTopInset(insets.deltaLeft)
        binding.ibShareContainer.applyTopInset(insets.deltaLeft)
        binding.itemNameTopTv.applyTopInset(insets.deltaLeft)
        applyMotionOffset(binding.motionLayout, insets.deltaTop)
    }

}
