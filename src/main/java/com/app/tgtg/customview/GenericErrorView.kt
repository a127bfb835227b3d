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
 * The full-screen state of a list or screen that shows nothing (no match, no place chosen, a
 * failure): a title, a message and a button that runs the action the screen gave (retry, clear
 * the filters…). Actions without a callback show no button.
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
        // The words tell the state: nothing matched (the lists' and searches' empty results), no place chosen yet, or a failure.
        val (title, message) = when (action) {
            UiAction.CancelAction, is UiAction.PerformAction, is UiAction.OpenAction, is UiAction.NavigateAction ->
                R.string.discover_search_no_stores_title to R.string.discover_search_no_stores_description
            UiAction.CloseAction -> R.string.generic_error_view_no_location_title to R.string.generic_error_view_no_location_description
            else -> R.string.generic_error_view_title to R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
        }
        titleView.setText(title)
        messageView.setText(message)
        actionButton.setText(when (action) {
            is UiAction.PerformAction -> R.string.browse_filter_clear_all
            is UiAction.OpenAction -> R.string.generic_error_view_change_filters
            is UiAction.NavigateAction -> R.string.generic_error_view_close_search
            UiAction.CloseAction -> R.string.generic_error_view_choose_location
            else -> R.string.generic_error_view_retry
        })
        actionButton.visibility = if (run == null) View.GONE else View.VISIBLE
        actionButton.setOnClickListener(run?.let { callback -> OnClickListener { callback() } })
    }
}
