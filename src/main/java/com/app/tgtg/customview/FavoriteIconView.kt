/*
 * Draws a favourite heart from a two-image layout that it inflates and checks itself, then
 * switches the heart drawables on demand. init inflates favorite_icon_view, looks up both image
 * views, throws if either is missing, and stores them in an ImageViewPair. updateIcon then sets
 * one image's visibility and the other's heart background, can post an animation to the UI thread,
 * and can refresh widgets.
 */
package com.app.tgtg.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth3.NetworkUtils
import app.binding.ImageViewPair
import app.ui.FavoriteIconAnimation
import com.app.tgtg.R
import app.navigation.ItemViewWidgetHelper

class FavoriteIconView constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, defaultValue) {
    companion object {
        const val defaultValue = 0
    }

    var binding: ImageViewPair

    init {
        // Inflating with attachToRoot false and then calling addView attaches the layout the same
        // way, but keeps its root at hand for the child lookups.
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.favorite_icon_view,
            this, false
        )
        addView(view)
        // The inflated root must be a ConstraintLayout
        view as ConstraintLayout
        // Tracks which id is being looked up so the error names the missing view; for example, if
        // icon is found but iconBackground is not, resourceId holds iconBackground.
        var resourceId: Int = R.id.icon
        val imageView: ImageView? = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
        val imageView2: ImageView? = if (imageView == null) {
            null
        } else {
            resourceId = R.id.iconBackground
            ViewBindings.findChildViewById(view, R.id.iconBackground) as ImageView?
        }
        if (imageView == null || imageView2 == null) {
            val resourceName: String = view.resources.getResourceName(resourceId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ImageViewPair(imageView, imageView2)
    }

    fun updateIcon(
        isFavorite: Boolean,
        isAnimate: Boolean,
        isUpdateWidgets: Boolean = false,
        shouldSquare: Boolean = false
    ) {
        val imageView: View = binding.rightImage
        // i is a View visibility constant: 0 is VISIBLE and 8 is GONE, so shouldSquare hides
        // rightImage.
        var i = 0
        val imageView2: ImageView = binding.leftImage
        if (shouldSquare) {
            i = 8
        }
        imageView.visibility = i
        if (isFavorite) {
            if (isAnimate) {
                // The animation needs an Activity in order to post to its UI thread; without one,
                // the active heart drawable is set at once.
                if (NetworkUtils.findActivity(context) != null) {
                    val activity: Activity? = NetworkUtils.findActivity(context)
                    activity?.runOnUiThread(FavoriteIconAnimation(imageView2, shouldSquare))
                } else {
                    // In each of the three heart branches, shouldSquare picks the _80 drawable and
                    // otherwise the _10 one.
                    imageView2.setBackgroundResource(if (shouldSquare) R.drawable.system_icon_heart_active_neutral_80 else R.drawable.system_icon_heart_active_neutral_10)
                }
            } else {
                imageView2.setBackgroundResource(if (shouldSquare) R.drawable.system_icon_heart_active_neutral_80 else R.drawable.system_icon_heart_active_neutral_10)
            }
        } else {
            imageView2.setBackgroundResource(if (shouldSquare) R.drawable.system_icon_heart_inactive_neutral_80 else R.drawable.system_icon_heart_inactive_neutral_10)
        }
        // Widgets are refreshed only when asked for, after the heart has been set or its animation
        // posted.
        if (isUpdateWidgets) {
            ItemViewWidgetHelper.refreshWidgets(context)
        }
    }
}
