/*
 * An animator callback that, when invoked, sets the view's background to the active or inactive
 * heart drawable, depending on isActive.
 */
package app.ui

import android.animation.Animator
import android.view.View
import app.util.Callback
import com.app.tgtg.R

class FavoriteBackgroundUpdater(
    private val view: View,
    private val isActive: Boolean
) : Callback<Animator?> {
    override fun accept(anim: Animator?) {
        view.setBackgroundResource(
            if (isActive) R.drawable.system_icon_heart_active_neutral_80
            else R.drawable.system_icon_heart_active_neutral_10
        )
    }
}
