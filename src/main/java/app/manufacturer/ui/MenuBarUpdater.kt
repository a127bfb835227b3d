package app.manufacturer.ui

import app.auth3.applyMotionOffset
import app.binding.ItemDetailsBaseBinding
import app.ui.callbacks.InsetsAwareActivity
import utils.applyTopInset
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/**
 * Shifts the menu bar views by the change in insets. The back, share and title views move by
 * deltaTop only, and the motion layout takes deltaBottom.
 */
class MenuBarUpdater(
    private val activity: ManufacturerItemDetailsActivity
) : Function1<InsetsAwareActivity.Insets, Unit> {
    override fun invoke(insets: InsetsAwareActivity.Insets) {
        val binding: ItemDetailsBaseBinding
        binding = activity.binding
        binding.ibBackContainer.applyTopInset(insets.deltaTop)
        binding.ibShareContainer.applyTopInset(insets.deltaTop)
        binding.itemNameTopTv.applyTopInset(insets.deltaTop)
        applyMotionOffset(binding.motionLayout, insets.deltaBottom)
    }

}
