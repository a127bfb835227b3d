/*
 * Builds a labelled button row from a Params holder. The constructor inflates the layout into this
 * view, then applies the text, start icon and tint resources, each only when its id is positive.
 * Params must be filled in before construction, because nothing reads it again afterwards.
 */
package app.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AddSomethingButtonBinding
import colors.ColorResolver
import app.drawable.DrawableLoader

class AddSomethingButton(params: Params) : ConstraintLayout(params.context) {
    init {
        val binding = AddSomethingButtonBinding.inflate(LayoutInflater.from(params.context), this, true)
        with(binding.tvAddSomethingLabel) {
            if (params.textRes > 0) setText(params.textRes)
            if (params.iconRes > 0) setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.load(params.context, params.iconRes), null, null, null)
            // This runs after the icon step, so a newly set icon gets tinted too; null slots among
            // the four compound drawables are skipped.
            if (params.tintRes > 0) compoundDrawables.forEach { it?.colorFilter = PorterDuffColorFilter(ColorResolver.getColor(context, params.tintRes), PorterDuff.Mode.SRC_IN) }
        }
    }

    class Params(val context: Context) {
        var textRes: Int = 0
        var iconRes: Int = 0
        var tintRes: Int = 0
    }
}
