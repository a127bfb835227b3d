/*
 * Shows the intro step of the sign-up flow. It binds five views by hand and throws a
 * NullPointerException naming the first one missing. It then colours the status bar and toolbar
 * with beige_10 and wires two binding views to navigation events on the shared viewModel. One
 * handler moves to the name step, and the other posts an Event carrying a literal value.
 */
package com.app.tgtg.activities.alrivel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.auth3.NetworkUtils
import app.binding.ActionBinding
import app.event.Event
import app.view.onClick
import app.alrivel.AlriVelHostFragment
import com.app.tgtg.R
import com.app.tgtg.customview.LargeIconButton

class AlriVelIntroFragment : AlriVelHostFragment(R.layout.store_signup_main_view) {

    var binding: ActionBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup order is description, image, signUpButton, suggestStoreBtn, title. missingId
        // tracks the view being checked, so the exception names the first absent one.
        var missingId = R.id.description
        val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
        if (description != null) {
            missingId = R.id.image
            val image: ImageView? = ViewBindings.findChildViewById(view, R.id.image)
            if (image != null) {
                missingId = R.id.signUpButton
                val signUpButton: LargeIconButton? = ViewBindings.findChildViewById(view, R.id.signUpButton)
                if (signUpButton != null) {
                    missingId = R.id.suggestStoreBtn
                    val suggestStoreBtn: LargeIconButton? = ViewBindings.findChildViewById(view, R.id.suggestStoreBtn)
                    if (suggestStoreBtn != null) {
                        missingId = R.id.title
                        val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                        if (title != null) {
                            binding = ActionBinding(view as ConstraintLayout, image, signUpButton, suggestStoreBtn, title)

                            // The status bar and toolbar are given the same colour resource, so
                            // the two match on this screen.
                            NetworkUtils.setStatusBarColor(requireActivity().window, requireActivity(), R.color.beige_10)
                            toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.beige_10))

                            (binding!!.secondaryView as View).onClick {
                                // This opens the same step that AlriVelActivity starts on when
                                // SKIP_INTRO is true.
                                viewModel.navigationEvent.value = Event(R.id.action_alriVelMainFragment_to_alriVelNameFragment)
                            }

                            (binding!!.tertiaryView as View).onClick {
                                // Navigation is requested by posting to viewModel.navigationEvent,
                                // not by calling the NavController here.
                                viewModel.navigationEvent.value = Event(321)
                            }
                            return
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
