/*
 * Shared base for the signup steps: it scopes one AlriVelViewModel to the join navigation graph's
 * back stack entry so every step reads and writes the same state, and it wires that model's events
 * to the UI once the view exists. Navigation events either move within the graph or, for one code,
 * open the contact form; saving events show or hide a loading overlay; error events show a toast.
 * System back and the toolbar back button both pop the nav back stack, and they finish the
 * activity once nothing is left to pop. The back callback is added in onStart and removed in
 * onStop, so it only acts while the fragment is started.
 */
package app.alrivel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.auth3.NetworkUtils
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import app.network.exception.ApiException
import app.ui.LoadingPopup
import ui.setClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelActivity
import com.app.tgtg.activities.alrivel.AlriVelViewModel
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.event.i_2

/**
 * Base for the signup steps. Each step reaches one shared AlriVelViewModel through viewModel.
 */
open class AlriVelHostFragment(contentLayoutId: Int) :
    androidx.fragment.app.Fragment(contentLayoutId) {

    // The view model is scoped to the join navigation graph's back stack entry
    private val viewModelDelegate = run {
        // The lazy lookup delays getBackStackEntry until the view model is first read, because
        // findNavController needs an attached fragment; the graph entry must already be on the
        // back stack or the lookup throws.
        val storeOwner by lazy {
            findNavController().getBackStackEntry(R.id.join_tgtg_navigation)
        }
        // The store and creation extras come from the graph entry while the factory comes from the
        // activity, so the instance lives as long as the join graph.
        createViewModelLazy(
            AlriVelViewModel::class,
            { storeOwner.viewModelStore },
            { storeOwner.defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory },
        )
    }

    /**
     * The first read creates or fetches the graph-scoped instance, and later reads return that
     * same one.
     */
    val viewModel: AlriVelViewModel
        get() = viewModelDelegate.value

    private var progressOverlay: LoadingPopup? = null
    protected lateinit var toolbar: View

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack(findNavController(), requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Because the callback is added on each start and removed at each stop, it is never
        // registered twice at once.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onStop() {
        backCallback.remove()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast fails if the hosting activity is not AlriVelActivity.
        val activity = FragmentComponentManager.findActivity(context) as AlriVelActivity

        toolbar = activity.findViewById(R.id.toolbar)

        // When NetworkUtils reports accessibility as enabled, focus moves to the step's title and
        // its text is read out; each step layout needs a TextView with id title, or the cast
        // fails.
        requireContext().takeIf { NetworkUtils.isAccessibilityEnabled(it) }?.apply {
            (view.findViewById<View>(R.id.title) as TextView).let {
                it.requestFocus()
                it.announceForAccessibility(it.text)
            }
        }

        viewModel.apply {

            i_2.observeOnce(navigationEvent, viewLifecycleOwner) {
                // 321 opens the contact form instead of a navigation destination
                if (it == 321) {
                    val currentActivity = FragmentComponentManager.findActivity(context) as Activity
                    val intent = Intent(currentActivity, ContactUsActivity::class.java)
                    intent.putExtra("entryData", ContactUsEntryData(entryItem = ContactUsEntryItem.STORE_SUGGESTION))
                    // Request code 1000 identifies the contact form's result back in the activity.
                    currentActivity.startActivityForResult(intent, 1000)
                    currentActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                } else {
                    findNavController().navigate(it)
                }
            }

            i_2.observeOnce(savingEvent, viewLifecycleOwner) {
                if (it) {
                    // The overlay is created on the first saving event and then reused for later
                    // ones.
                    progressOverlay = progressOverlay ?: LoadingPopup(context)
                    progressOverlay?.show(this@AlriVelHostFragment.view)
                } else {
                    progressOverlay?.hide()
                }
            }

            i_2.observeOnce(errorEvent, viewLifecycleOwner) {
                when {
                    // Only an ApiException with code EMAIL_ALREADY_IN_USE gets the specific
                    // message; every other error, including other API codes, shows the generic
                    // toast.
                    it is ApiException && it.code == "EMAIL_ALREADY_IN_USE" -> {
                        Toast.makeText(
                            context,
                            R.string.generic_error_email_already_in_use,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Toast.makeText(context, R.string.generic_err_undefined_error, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }

        activity.findViewById<View>(R.id.toolbar).findViewById<ImageButton>(R.id.ivToolbarBack).setClickListener {
            handleBack(findNavController(), requireActivity())
        }

    }

    /**
     * Pops one destination; if the back stack is already at its root, the activity finishes with a
     * left-to-right slide instead. It always returns true.
     */
    fun handleBack(navController: NavController, activity: FragmentActivity): Boolean {
        if (!navController.popBackStack()) {
            activity.finish()
            activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
        return true
    }

    companion object {
        /**
         * Does nothing when the activity is null or no view has focus; otherwise it hides the soft
         * keyboard for the focused view's window.
         */
        fun hideKeyboard(activity: FragmentActivity?) {
            if (activity?.currentFocus != null) {
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }
    }
}
