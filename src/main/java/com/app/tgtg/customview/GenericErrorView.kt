package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.model.UiAction
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The full-screen "something went wrong" state of a list or screen: a title, a message and a
 * button that runs the action the screen gave (retry, reload…). Actions without a callback show
 * no button.
 */
class GenericErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextAppearance(R.style.Heading5_Gray)
        setText(R.string.generic_error_view_title)
    }
    val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextAppearance(R.style.Body1_Gray)
        setText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }
    val actionButton = Button(context).apply { setText(R.string.generic_error_view_retry) }
    /** Hidden until an animation is loaded for the error. */
    val animationView = LottieAnimationView(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(animationView)
        addView(titleView)
        addView(messageView)
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    /** Makes the view visible with the button bound to [action]. */
    fun showError(action: UiAction) {
        setAction(action)
        visibility = View.VISIBLE
    }

    fun show(action: UiAction) = showError(action)

    fun setAction(action: UiAction) {
        val run: (() -> Unit)? = when (action) {
            is UiAction.PerformAction -> action.action
            is UiAction.ConfirmAction -> action.action
            is UiAction.SubmitAction -> action.action
            is UiAction.SelectAction -> action.action
            is UiAction.TapAction -> action.action
            is UiAction.NavigateAction -> action.action::invoke
            is UiAction.OpenAction -> action.action::invoke
            // No location chosen yet (Discover, Search): the button opens the location picker, as the location card does.
            is UiAction.CloseAction -> ({ (FragmentComponentManager.findActivity(context) as MainActivity).changeLocation() })
            else -> null
        }
        actionButton.visibility = if (run == null) View.GONE else View.VISIBLE
        actionButton.setOnClickListener(run?.let { callback -> OnClickListener { callback() } })
    }
}
