/*
 * Collects the store name for sign-up. The view finds its three required views and wraps them in a
 * binding. The next button starts disabled and becomes enabled while the name field holds any
 * text. A click stores the typed name in the shared view model and posts a navigation event to the
 * email step. The status bar and toolbar are tinted the same neutral color, and a screen-view
 * analytics event is logged.
 */
package com.app.tgtg.activities.alrivel

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorResolver
import com.app.tgtg.R
import app.binding.FeedbackIncludeBinding
import app.event.Event
import app.alrivel.AlriVelHostFragment
import helpers.applyStatusBarColor
import ui.setClickListener
import ui.setTextChangedListener

class AlriVelNameFragment : AlriVelHostFragment(R.layout.store_signup_name_view) {

    var binding: FeedbackIncludeBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails with the resource name of the first required view that is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnNext = ViewBindings.findChildViewById(view, R.id.btnNext) as Button? ?: missing(R.id.btnNext)
        val nameEditField = ViewBindings.findChildViewById(view, R.id.nameEditField) as EditText? ?: missing(R.id.nameEditField)
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: missing(R.id.title)
        // The root is cast to ConstraintLayout, so a layout with any other root type throws
        // ClassCastException here rather than later.
        binding = FeedbackIncludeBinding(view as ConstraintLayout, btnNext, nameEditField, title, 2)

        requireActivity().window.applyStatusBarColor(requireActivity(), R.color.neutral_10)
        toolbar.setBackgroundColor(ColorResolver.getColor(requireContext(), R.color.neutral_10))

        val nameBinding = binding!!
        nameBinding.btnNext.apply {
            // Disabled until the text listener below sees a non-empty value, so the first click
            // can't submit an empty name.
            isEnabled = false

            setClickListener {
                hideKeyboard(activity)
                // The saved name is what checkStoreSetup later requires to be non-null before it
                // onboards the store.
                viewModel.storeName = nameBinding.nameEditField.text.toString()
                viewModel.navigationEvent.value = Event(R.id.action_alriVelNameFragment_to_alriVelEmailFragment)
            }
        }
        nameBinding.nameEditField.setTextChangedListener {
            // Any character counts, including spaces, so a whitespace-only name enables the
            // button.
            nameBinding.btnNext.isEnabled = it.isNotEmpty()
        }
        EventTracker.instance.logEvent2(
            AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_NAME
        )
    }
}
