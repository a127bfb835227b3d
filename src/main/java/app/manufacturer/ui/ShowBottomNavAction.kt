/*
 * When called as an animation callback, makes the bottom navigation shadow and layout visible,
 * ignoring the Animation it receives.
 */
package app.manufacturer.ui

import android.view.View
import android.view.animation.Animation
import app.binding.ItemDetailsBaseBinding

class ShowBottomNavAction(
    private val binding: ItemDetailsBaseBinding
) : Function1<Animation, Unit> {
    override fun invoke(it: Animation) {
        binding.bottomNavShadow.visibility = View.VISIBLE
        binding.bottomNavLayout.visibility = View.VISIBLE
    }

}
