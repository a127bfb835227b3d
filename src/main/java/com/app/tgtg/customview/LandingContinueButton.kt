/*
 * Builds a rounded landing-screen button whose icon, label, text style and background all come
 * from one value read from XML attributes. The constructor resolves that value once, passes it to
 * the AuthUtils lookups, and adds a single non-interactive TextView child that carries the text
 * and icon. Overriding startAnimation makes the view visible before any animation runs.
 */
package com.app.tgtg.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.auth.AuthUtils
import com.app.tgtg.R
import enums.EnumValues
import net.jalvovia.ArrayUtils
import app.text.TextStyler
import app.auth3.NetworkUtils

class LandingContinueButton(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, 0, R.style.rounded_button) {

    /**
     * Sets the view visible first, so an animation started while it is hidden or gone is actually
     * seen.
     */
    override fun startAnimation(animation: Animation?) {
        visibility = VISIBLE
        super.startAnimation(animation)
    }

    init {
        // Falls back to 1 when there are no attributes or attribute index 0 is unset; otherwise
        // the stored int is used as an index into the result of EnumValues.of(3).
        val landingAuthButton = let {
            if (attributeSet != null) {
                val a = context.obtainStyledAttributes(
                    attributeSet,
                    ArrayUtils.landingContinueButtonStyleable,
                    0, 0
                )
                val btn = if (a.hasValue(0)) {
                    EnumValues.of(3)[a.getInt(0, 0)]
                } else 1
                // The typed array is recycled after the read and before the value is returned,
                // because it must not be used after recycle.
                a.recycle()
                btn
            } else {
                1
            }
        }

        val buttonIcon: Drawable? = let {
            val icon = AuthUtils.getIconResource(landingAuthButton)
            val drawable = ContextCompat.getDrawable(context, icon)
            // setCompoundDrawables draws with the bounds already on the drawable, so the icon is
            // given an 18 dp square here, converted to pixels.
            val b = NetworkUtils.dpToPx(18)
            drawable?.setBounds(0, 0, b, b)
            drawable
        }

        TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
            }
            // The label has no background and takes no clicks or focus, so touches and focus go to
            // the enclosing LinearLayout.
            background = null
            isClickable = false
            isFocusable = false

            minWidth = 0
            minHeight = 0

            TextStyler.applyStyle(
                this,
                AuthUtils.getButtonStyle(landingAuthButton)
            )
            setText(AuthUtils.getLandingButtonText(landingAuthButton))
            setCompoundDrawables(buttonIcon, null, null, null)
            // This padding is in pixels, not dp, so the gap between icon and text changes with
            // screen density.
            compoundDrawablePadding = 40
        }.also(::addView)

        // A resource id of 0 or less means no override, and the background from the button style
        // stays.
        AuthUtils.getButtonBackground(landingAuthButton).takeIf { it > 0}?.let {
            background = AppCompatResources.getDrawable(context, it)
        }
    }
}
