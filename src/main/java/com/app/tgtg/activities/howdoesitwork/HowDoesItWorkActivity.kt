/*
 * Shows an onboarding screen whose six numbered steps are revealed one at a time. For each step, a
 * Lottie composition is loaded from a JSON asset by name, and a CompositionLoadListener receives
 * the target animation view, the views to fade in and an end listener. Extras in the launching
 * intent choose between two flows: a sign-up flow, where the main and skip buttons ask the view
 * model to navigate and its events are observed, and a browsing flow, where the main button goes
 * back. currentStep and isAnimating are shared by the scroll check and the step player:
 * playStepAnimation sets isAnimating, and advanceStepOnScroll returns early while it is set.
 */
package com.app.tgtg.activities.howdoesitwork

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.j_2
import androidx.activity.viewModels
import app.animation.CompositionLoader
import activity.BaseHiltActivity as BaseActivity
import base.CompositionLoadListener
import base.ScrollListener
import app.ui.callbacks2.EventObserver
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import extensions.ViewExtensions.onClick
import app.ui.callbacks2.ConsumerDispatcher
import kotlinx.android.synthetic.main.how_does_it_work.*
import app.auth3.ActivityLauncher
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils as ViewUtils
import java.util.HashMap

class HowDoesItWorkActivity : BaseActivity() {
    val viewModel: HowDoesItWorkViewModel by viewModels()
    /**
     * Step last shown. advanceStepOnScroll compares it with 1 to 5 to pick the next step's anchor
     * animation, and 0 matches no branch, so no step is started from scrolling while it is 0.
     */
    var currentStep = 0
    /**
     * Set by playStepAnimation before the composition loads; while it is true, advanceStepOnScroll
     * starts nothing.
     */
    var isAnimating = false
    val scrollListener = ScrollListener(this)
    /**
     * True when either the opt-in or the sign-up extra is set. It switches the texts, the buttons,
     * the back handling, the analytics params and whether readMoreText is shown.
     */
    var isFromSignUp = false

    /**
     * Registered enabled in onCreate and removed in onDestroy. In the sign-up flow it consumes the
     * back press and does nothing, so system back cannot leave the screen.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isFromSignUp) {
                // When this activity is the only one in its task, finishing would leave nothing
                // behind, so the discover destination is launched with the back stack cleared
                // instead.
                if (isTaskRoot && !isFromSignUp) {
                    ActivityLauncher(this@HowDoesItWorkActivity).apply {
                        setDestination(ActivityLauncher.Destination.DISCOVER)
                        clearBackStack = true
                        launch()
                    }
                } else {
                    finish()
                }

                // The slide transition is applied after both branches.
                overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        ViewUtils.setStatusBarColor(window, this, R.color.beige_10)

        setContentView(R.layout.how_does_it_work)

        // Added without a lifecycle owner, so it stays registered until onDestroy removes it.
        onBackPressedDispatcher.addCallback(backCallback)

        // Either extra selects the sign-up flow; missing extras default to false, which gives the
        // browsing flow.
        isFromSignUp = intent.getBooleanExtra("IS_FROM_OPT_IN", false) ||
                intent.getBooleanExtra("IS_FROM_SIGN_UP", false)

        if (isFromSignUp) {
            toolbarTitle.text = getString(R.string.how_does_it_work_after_signup_title)
            btnPositive.text = getString(R.string.how_does_it_work_primary_action_after_signup)
            skipButton.visibility = View.VISIBLE
            btnBack.visibility = View.GONE

            // Navigation requests from navigateAfterOnboarding are observed only here, in the
            // sign-up flow, which is the only flow whose buttons call it.
            viewModel.events.observe(this, EventObserver(1, this))

        } else {
            toolbarTitle.text = getString(R.string.how_does_it_work_title)
            btnPositive.text = getString(R.string.how_does_it_work_primary_action)
            skipButton.visibility = View.GONE
            btnBack.visibility = View.VISIBLE
        }

        // Goes through the dispatcher so that backCallback decides between finishing and launching
        // discover.
        onClick(btnBack) { onBackPressedDispatcher.onBackPressed() }

        onClick(btnPositive) {
            if (isFromSignUp) {
                viewModel.navigateAfterOnboarding()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // The skip tap is logged in either flow, but only the sign-up flow navigates, and
        // skipButton is GONE in the other flow.
        onClick(skipButton) {
            EventTracker.logEvent(AnalyticsEvent.ACTION_SKIP_HOW_IT_WORKS)
            if (isFromSignUp) {
                viewModel.navigateAfterOnboarding()
            }
        }

        // Opens the help center with the right-to-left slide, the mirror of the back transition.
        onClick(readMoreText) {
            val intent = Intent(this, HelpCenterActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }

        // Grows the toolbar by the top inset and keeps the scroll view clear of the bottom inset
        val emitter = marginEmmitter
        val observer = emitter.subscribe { insets ->
            val toolbar = toolbar
            // For example, a top inset of 24 px makes the toolbar dpToPx(65) + 24 px tall.
            toolbar.layoutParams.height = ViewUtils.dpToPx(65) + insets.insetTop
            toolbar.requestLayout()

            val scrollView = scrollView
            val scrollParams = scrollView.layoutParams as ViewGroup.MarginLayoutParams
            scrollParams.bottomMargin = insets.insetBottom
        }
        addDisposable(observer)

        applyInsetsToViews(
            arrayOf<View>(toolbarTitle, btnBack),
            arrayOf(),
        )

        // onDestroy removes this same listener object, so the one stored in scrollListener must be
        // the one added here.
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // The icon starts transparent and fades to full opacity over 200 ms, after which the end
        // listener's callback runs.
        appIconImage.alpha = 0f
        appIconImage
            .animate()
            .alpha(1f)
            .setDuration(200L)
            .setListener(AnimationEndListener().apply {
                onEnd = j_2(1, this@HowDoesItWorkActivity)
            })

        // Source is Onboarding or Discover and Card_Placement is After_Opt_In or Discover, both
        // chosen by isFromSignUp.
        val params = HashMap<String, String>()
        val source = if (isFromSignUp) "Onboarding" else "Discover"
        params["Source"] = source
        params["Card_Placement"] = if (isFromSignUp) "After_Opt_In" else "Discover"
        EventTracker.logEventWithParams(AnalyticsEvent.SCREEN_HOW_IT_WORKS, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the two registrations made in onCreate: the back callback and the scroll listener
        // on the scroll view's tree observer.
        backCallback.remove()
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Maps steps 1 to 6 to a dotted Lottie view, a JSON asset and two views to reveal. Steps 1 to
     * 5 alternate the left and right line assets, while step 6 plays the straight line and reveals
     * btnPositive and readMoreText. Any other value does nothing. Each end listener gets a
     * ConsumerDispatcher built from the step number.
     */
    fun showStep(step: Int) {
        when (step) {
            1 -> {
                playStepAnimation(
                    animation = firstStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_left.json",
                    viewToFadeIn = firstStepView,
                    textToFadeIn = firstStepNumber,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
            2 -> {
                playStepAnimation(
                    animation = secondStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_right.json",
                    viewToFadeIn = secondStepView,
                    textToFadeIn = secondStepNumber,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
            3 -> {
                playStepAnimation(
                    animation = thirdStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_left.json",
                    viewToFadeIn = thirdStepView,
                    textToFadeIn = thirdStepNumber,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
            4 -> {
                playStepAnimation(
                    animation = fourthStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_right.json",
                    viewToFadeIn = fourthStepView,
                    textToFadeIn = fourthStepNumber,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
            5 -> {
                playStepAnimation(
                    animation = fifthStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_left.json",
                    viewToFadeIn = fifthStepView,
                    textToFadeIn = fifthStepNumber,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
            6 -> {
                playStepAnimation(
                    animation = lastStepDottedAnimation,
                    jsonFileName = "how_does_it_work_line_going_straight.json",
                    viewToFadeIn = btnPositive,
                    textToFadeIn = readMoreText,
                    listenerCallback = AnimationEndListener().apply {
                        onEnd = ConsumerDispatcher(step, 1, this@HowDoesItWorkActivity)
                    },
                )
            }
        }
    }

    /**
     * Checks the view's top and the point half its height below that against the visible scroll
     * rect. For example, with a rect of 0..1000, a view at y 800 that is 300 tall gives 800 + 150
     * = 950 < 1000 and counts as visible, while at y 900 it gives 1050 and does not. Both
     * comparisons are strict, so a top exactly at the rect's top fails.
     */
    fun isViewInScrollBounds(view: LottieAnimationView): Boolean {
        val scrollBounds = Rect()
        scrollView.getDrawingRect(scrollBounds)

        val top = view.y
        val bottom = top + view.height / 2
        return scrollBounds.top < top && scrollBounds.bottom > bottom
    }

    /**
     * From currentStep n in 1 to 5, it checks whether step n+1's dotted animation is in the scroll
     * bounds and, if so, calls showStep(n + 1). It does nothing while a step is animating or when
     * currentStep is 0 or 6.
     */
    fun advanceStepOnScroll() {
        if (isAnimating) return // not showing a step while one is animating

        if (currentStep != 6) {
            when (currentStep) {
                1 -> {
                    if (currentStep < 2) {
                        if (isViewInScrollBounds(secondStepDottedAnimation)) {
                            showStep(currentStep + 1)
                        }
                    }
                }
                2 -> {
                    if (currentStep < 3) {
                        if (isViewInScrollBounds(thirdStepDottedAnimation)) {
                            showStep(currentStep + 1)
                        }
                    }
                }
                3 -> {
                    if (currentStep < 4) {
                        if (isViewInScrollBounds(fourthStepDottedAnimation)) {
                            showStep(currentStep + 1)
                        }
                    }
                }
                4 -> {
                    if (currentStep < 5) {
                        if (isViewInScrollBounds(fifthStepDottedAnimation)) {
                            showStep(currentStep + 1)
                        }
                    }
                }
                5 -> {
                    if (currentStep < 6) {
                        if (isViewInScrollBounds(lastStepDottedAnimation)) {
                            showStep(currentStep + 1)
                        }
                    }
                }
                6 -> {
                    scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                }
            }
        }
    }

    /**
     * Makes the animation visible and both target views present but transparent, ready to be faded
     * in. In the sign-up flow, readMoreText is set GONE instead.
     */
    fun prepareStepViews(animation: LottieAnimationView, viewToFadeIn: View, textToFadeIn: TextView) {
        animation.visibility = View.VISIBLE
        viewToFadeIn.alpha = 0f
        viewToFadeIn.visibility = View.VISIBLE
        textToFadeIn.alpha = 0f
        if (isFromSignUp && textToFadeIn == readMoreText) {
            textToFadeIn.visibility = View.GONE
        } else {
            textToFadeIn.visibility = View.VISIBLE
        }
    }

    /**
     * Asks CompositionLoader for the named JSON composition and attaches a CompositionLoadListener
     * holding the animation view, the fade targets and the end callback.
     */
    fun playStepAnimation(
        animation: LottieAnimationView,
        jsonFileName: String,
        viewToFadeIn: View,
        textToFadeIn: TextView,
        listenerCallback: AnimationEndListener,
    ) {
        // Set before loading, so a scroll event during the load cannot start another step.
        isAnimating = true

        CompositionLoader.load(this, jsonFileName)
            .addListener(CompositionLoadListener(animation, viewToFadeIn, textToFadeIn, listenerCallback))
    }
}
