/*
 * Hosts the four-page onboarding walkthrough. It inflates the layout into an
 * OnboardingFragmentBinding, fills the ViewPager2 with an OnboardingAdapter, links the tab
 * indicator and wires the back, next, skip and got-it buttons. PageChangeCallback and
 * OnboardingBackCallback both receive this fragment and read its binding, tracker and flag, so
 * they depend on binding being set between onCreateView and onDestroyView. Got-it sends an event
 * to the activity-scoped LoginViewModel, and the navigation events observed here start the next
 * activity.
 */
package onboarding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.OnboardingFragmentBinding
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginUIEvent
import com.app.tgtg.activities.login.LoginViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.navigation.NavigationRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

class OnboardingFragment : Fragment() {

    /**
     * Assigned in onViewCreated and unregistered in onDestroyView; reading it before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onPageChangeCallback: PageChangeCallback
    /**
     * Scoped to the host activity, so this instance is shared with anything else that requests it
     * in the same activity scope.
     */
    val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * Only PageChangeCallback reads and writes this flag, so that the back button fades in once
     * per move from the first page to the second.
     */
    var shouldAnimateBackButton = true

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held after the
     * view is gone. Every !! access assumes a call between those two.
     */
    var binding: OnboardingFragmentBinding? = null

    /**
     * Field-injected, and it must be set before a page change or a got-it tap uses it.
     */
    @Inject
    lateinit var eventTrackingManager: EventTracker

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.onboarding_fragment, container, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById(view, R.id.btnBack) as AppCompatButton?
        if (btnBack != null) {
            missingId = R.id.btnGotIt
            val btnGotIt = ViewBindings.findChildViewById(view, R.id.btnGotIt) as AppCompatButton?
            if (btnGotIt != null) {
                missingId = R.id.btnNext
                val btnNext = ViewBindings.findChildViewById(view, R.id.btnNext) as AppCompatButton?
                if (btnNext != null) {
                    missingId = R.id.btnSkip
                    val btnSkip = ViewBindings.findChildViewById(view, R.id.btnSkip) as AppCompatTextView?
                    if (btnSkip != null) {
                        missingId = R.id.ivBackArrow
                        if ((ViewBindings.findChildViewById(view, R.id.ivBackArrow) as AppCompatImageView?) != null) {
                            missingId = R.id.onboardingTabLayout
                            val onboardingTabLayout = ViewBindings.findChildViewById(view, R.id.onboardingTabLayout) as TabLayout?
                            if (onboardingTabLayout != null) {
                                missingId = R.id.onboardingViewPager
                                val onboardingViewPager = ViewBindings.findChildViewById(view, R.id.onboardingViewPager) as ViewPager2?
                                if (onboardingViewPager != null) {
                                    val root = view as ConstraintLayout
                                    binding = OnboardingFragmentBinding(root, btnBack, btnGotIt, btnNext,
                                        btnSkip, onboardingTabLayout, onboardingViewPager)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.onboardingViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            // Set up adapter with 4 pages
            onboardingViewPager.adapter = OnboardingAdapter(listOf(OnboardingItemData("screen_01_onboarding_flow.json",
                    getString(R.string.onboarding_explore_title),
                    getString(R.string.onboarding_explore_body)),
                OnboardingItemData("screen_02_onboarding_flow.json",
                    getString(R.string.onboarding_ready_title),
                    getString(R.string.onboarding_ready_body)),
                OnboardingItemData("screen_03_onboarding_flow.json",
                    getString(R.string.onboarding_reserve_title),
                    getString(R.string.onboarding_reserve_body)),
                OnboardingItemData("screen_04_onboarding_flow.json",
                    getString(R.string.onboarding_collect_title),
                    getString(R.string.onboarding_collect_body))))

            // Attach tab layout to view pager
            TabLayoutMediator(onboardingTabLayout, onboardingViewPager) { _, _ -> }.attach()

            // Advances one page and wraps from the last page, index 3, to the first: 1 goes to 2,
            // and 3 goes to 0.
            btnNext.setOnClickListener {
                val currentItem = onboardingViewPager.currentItem
                val nextItem = currentItem + 1
                if (currentItem < 3) {
                    onboardingViewPager.currentItem = nextItem
                } else {
                    onboardingViewPager.currentItem = initialPosition
                }
            }

            // Steps back one page and does nothing on the first, so 2 goes to 1 and 0 stays 0.
            btnBack.setOnClickListener {
                val currentPosition = onboardingViewPager.currentItem
                if (currentPosition > initialPosition) {
                    onboardingViewPager.currentItem = currentPosition - 1
                }

            }

            // Jumps straight to the last of the four pages, where PageChangeCallback shows the
            // got-it button.
            btnSkip.setOnClickListener {
                onboardingViewPager.currentItem = 3
            }

            // Logs the tap, then passes DismissHowDoesItWork to the shared view model.
            btnGotIt.setOnClickListener {
                eventTrackingManager.trackEvent(AnalyticsEvent.TAP_ONBOARDING_GOT_IT)
                loginViewModel.onEvent(LoginUIEvent.DismissHowDoesItWork)
            }
            onPageChangeCallback = PageChangeCallback(this@OnboardingFragment)
            onboardingViewPager.registerOnPageChangeCallback(onPageChangeCallback)

            // The observer is bound to the view's lifecycle, so it stops when the view is
            // destroyed. Each NavigationRequest starts its intent with a right-to-left slide. When
            // finishAffinity is set, the current activity and those below it with the same
            // affinity are also finished.
            loginViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
                if (event is NavigationRequest) {
                    startActivity(event.createIntent(requireActivity()))
                    requireActivity().overridePendingTransition(R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left)
                    if (event.finishAffinity) {
                        ActivityCompat.finishAffinity(requireActivity())
                    }
                }
            }

            // Because the callback is tied to viewLifecycleOwner, it is removed with the view;
            // while active, it keeps system back from leaving the first page.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, OnboardingBackCallback(this@OnboardingFragment))

            // This is recorded every time the view is set up, before the user taps any button.
            PrefsStore.dismissHowDoesItWork()
        }
    }

    /**
     * Maps the pager's current index to the analytics label that PageChangeCallback sends with
     * each page view; any index outside 0 to 3 falls to the else branch.
     */
    fun getCurrentPageSource(): String = when (binding!!.onboardingViewPager.currentItem) {
        0 -> "Explore_The_Stores"
        1 -> "Its_A_Surprise"
        2 -> "Be_On_time"
        3 -> "Collect_And_Celebrate"
        else -> ""
    }

    companion object {

        /**
         * Index of the first page; the back button here and OnboardingBackCallback both stop at
         * it.
         */
        const val initialPosition = 0

    }

}
