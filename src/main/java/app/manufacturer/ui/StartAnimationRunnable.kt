/*
 * Starts the stored translate animation on the bottom navigation view when run, so the animation
 * can be posted with a delay.
 */
package app.manufacturer.ui

import android.view.animation.TranslateAnimation
import app.binding.ItemDetailsBaseBinding

class StartAnimationRunnable(
    private val binding: ItemDetailsBaseBinding,
    private val animation: TranslateAnimation
) : Runnable {
    override fun run() {
        binding.bottomNav.startAnimation(animation)
    }
}
