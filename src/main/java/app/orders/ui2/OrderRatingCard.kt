/*
 * Renders the order rating card inside a RecyclerView. Before an order is rated it lets the user
 * tap one of five stars and submit, handing the score to a RatingBottomSheet. After rating it
 * shows the stored stars, a contact-us path for low scores and a would-buy-again prompt for high
 * ones. bindOrder chooses the branch from order.isRated and wires every listener, while setRating
 * and onStarClick update the shared ratingItem that the sheet receives. Views are found through
 * findCachedView, which needs the layout inflated in init first, and the would-buy-again answer is
 * posted in the activity's coroutine scope with one token-refresh retry on 401.
 */
package app.orders.ui2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.analytics.RatingPrompt
import app.async.ListAndStarTask
import app.auth3.TokenUtil
import app.auth3.NetworkUtils.dp
import app.auth3.NetworkUtils
import app.auth3.NetworkUtils.showError
import extensions.ViewExtensions.isHttpStatus
import app.views.onClick
import app.ui.MaxHeightLinearLayout
import app.ui.RatingBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Both parameters are the same activity, so OrderActivity must be a CoroutineScope for the scope
 * property to compile.
 */
@SuppressLint("ViewConstructor")
class OrderRatingCard(
    context: OrderActivity,
    scope: OrderActivity
) : OrderView(context) {

    /**
     * Only non-null lookups are stored, so an id that is not found is searched again on every
     * call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val scope: CoroutineScope = scope
    /**
     * Overall and the two other ratings start at INITIAL_RATING. Only overall is changed here, by
     * setRating, and the whole item is passed to the bottom sheet.
     */
    private val ratingItem = OrderRatingItem(
        Rating(INITIAL_RATING),
        Rating(INITIAL_RATING),
        Rating(INITIAL_RATING)
    )
    private val starListener = ReviewFlowHandler(this, context)
    /**
     * Passed to the bottom sheet unchanged; it stays false unless it is set from outside this
     * class.
     */
    internal var justRedeemed = false

    /**
     * Filled asynchronously by the review-flow request in bindOrder; it stays null if that request
     * fails or has not completed.
     */
    var reviewInfo: ReviewInfo? = null
    lateinit var manager: ReviewManager

    /**
     * Runs before the starViews initializer because Kotlin runs property initializers and init
     * blocks in declaration order. Moving starViews above this block would make the lookups return
     * null and the casts throw.
     */
    init {
        View.inflate(context, R.layout.order_rating_module_view, this)
        layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }

    /**
     * Ordered one to five, so index i is the star for rating i+1; setRating and the rated branch
     * of bindOrder rely on this.
     */
    val starViews = arrayListOf<View>(
            findCachedView(R.id.starOne) as ImageView,
            findCachedView(R.id.starTwo) as ImageView,
            findCachedView(R.id.starThree) as ImageView,
            findCachedView(R.id.starFour) as ImageView,
            findCachedView(R.id.starFive) as ImageView
    )

    /**
     * Schedules ListAndStarTask for indices 0 until amt, with delays growing by 10 ms from 110 ms
     * (amt 3 gives 110, 120 and 130 ms). The stars from amt onward are reset at once, and submit
     * is enabled.
     */
    private fun setRating(amt: Int) {
        ratingItem.overall.score = amt

        var delay = 100L
        repeat(amt) { index ->
            delay += 10L
            Handler().postDelayed(ListAndStarTask(index, this), delay)
        }
        for (i in amt until starViews.size) {
            starViews[i].setBackgroundResource(R.drawable.star_deselected)
        }
        val submitBtn = findCachedView(R.id.btnSubmit) as Button
        if (!submitBtn.isEnabled) {
            submitBtn.isEnabled = true
        }
    }

    /**
     * The unrated branch wires the stars and submit and prefetches review info; the rated branch
     * shows the stored score and freezes the stars.
     */
    override fun bindOrder(order: Order) {
        this.order = order
        val hasRated = order.isRated
        val stars = starViews
        if (!hasRated) {
            for (star in stars) {
                star.onClick { onStarClick(this@OrderRatingCard, it) }
            }
            val submitBtn = findCachedView(R.id.btnSubmit) as Button
            submitBtn.onClick {
                // Creates the shared prompt lazily and resets it on every submit.
                if (RatingPrompt.instance == null) {
                    RatingPrompt.instance = RatingPrompt(context)
                }
                RatingPrompt.instance!!.reset()
                // Stars are locked after submit so the score handed to the sheet cannot change.
                stars.forEach {
                    it.isClickable = false
                }
                // Scores 4 and 5 open the sheet as a good rating and hide submit after 500 ms;
                // scores 1 to 3 open it as a bad rating and leave submit visible.
                if (ratingItem.overall.score >= 4) {
                    RatingBottomSheet((context as OrderActivity), order, ratingItem, scope, starListener,
                        goodRating = true,
                        justRedeemed = justRedeemed,
                        type = "Order")
                        .show()
                    Handler().postDelayed({
                        (findCachedView(R.id.btnSubmit) as Button).visibility = View.GONE
                    }, 500)
                } else {
                    RatingBottomSheet((context as OrderActivity), order, ratingItem, scope, starListener,
                        goodRating = false,
                        justRedeemed = justRedeemed,
                        type = "Order")
                        .show()
                }
            }
            // Falls back to the card's own context if applicationContext is null.
            manager = ReviewManagerFactory.create(context.applicationContext
                ?: context)

            val flow = manager.requestReviewFlow()
            flow.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                }
            }
        } else {
            // A rated order must carry overallRating. Indices below it are filled, so a score of 3
            // fills indices 0 to 2, and a score above five would run past the five-star list.
            val overall = order.overallRating!!
            for (i in 0 until overall) {
                stars[i].setBackgroundResource(R.drawable.star_selected)
            }
            stars.forEach {
                it.isClickable = false
            }
            (findCachedView(R.id.btnSubmit) as Button).visibility = View.GONE
            (findCachedView(R.id.title) as TextView).text = context.getString(R.string.order_rating_overall_post_rating)

            // The two conditions do not overlap: scores 1 to 3 show the contact-us path, while 4
            // and 5 hide the helper and add bottom padding instead.
            if (order.overallRating!! <= 3) {
                (findCachedView(R.id.ratingHelperText) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.btnNegative) as Button).visibility = View.VISIBLE
                (findCachedView(R.id.btnNegative) as Button).onClick {
                    (context as OrderActivity).openContactUs()
                }
            } else {
                (findCachedView(R.id.ratingHelperText) as TextView).visibility = View.GONE
                (findCachedView(R.id.contentLayout) as ConstraintLayout).setPadding(0,0,0, dp(24))
            }

            // Shown only while no answer is stored and the score is 4 or 5.
            if (order.wouldBuyAgain == null && order.overallRating!! >= 4) {
                (findCachedView(R.id.wouldBuyAgainLayout) as RelativeLayout).visibility = View.VISIBLE
                setupWouldBuyAgainButtons()
            }
        }
    }

    /**
     * Fades the title out over 350 ms while the icon and post title, placed dp(8) lower and
     * transparent, fade in and slide back to zero after a 350 ms delay. At 1300 ms the answer
     * buttons are swapped for the post button.
     */
    fun animateWouldBuyAgain() {
        (findCachedView(R.id.wouldBuyAgainTitle) as TextView).animate().alpha(0f).setDuration(350)

        (findCachedView(R.id.wouldBuyAgainIcon) as ImageView).apply {
            alpha = 0f
            translationY = dp(8).toFloat()
            visibility = View.VISIBLE

            animate().alpha(1f).setDuration(350).setStartDelay(350)
            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
        }

        (findCachedView(R.id.wouldBuyAgainTitlePost) as TextView).apply {
            alpha = 0f
            translationY = dp(8).toFloat()
            visibility = View.VISIBLE

            animate().alpha(1f).setDuration(350).setStartDelay(350)
            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
        }

        Handler().postDelayed({
            (findCachedView(R.id.wouldBuyAgainPositiveBtn) as TextView).visibility = View.GONE
            (findCachedView(R.id.wouldBuyAgainNegativeBtn) as TextView).visibility = View.GONE
            (findCachedView(R.id.wouldBuyAgainPostBtn) as TextView).visibility = View.VISIBLE
        }, 1300)
    }

    /**
     * Disables both answer buttons first so a second tap cannot send another request. Inside the
     * coroutine the token is validated, the shared ApiClient is created if absent, and a 401
     * triggers one refresh and one retry. Any other error, or a failed refresh, reaches the outer
     * catch and is shown through showError. The analytics event is logged only after a request
     * succeeds.
     */
    fun postWouldBuyAgain(answer: Boolean) {
        (findCachedView(R.id.wouldBuyAgainNegativeBtn))?.isClickable = false
        (findCachedView(R.id.wouldBuyAgainPositiveBtn))?.isClickable = false

        scope.launch {
            try {
                TokenUtil.validateToken()
                try {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                    // order!! relies on bindOrder having set the order before this runs.
                    ApiClient.instance!!.remoteApi.markWouldBuyAgain(order!!.orderId, WouldBuyAgainRequest(answer))
                } catch (e: Exception) {
                    // Retry once with a refreshed token when the request was unauthorized
                    if (isHttpStatus(401, e)) {
                        if (TokenUtil.refreshToken()) {
                            if (ApiClient.instance == null) {
                                ApiClient.instance = ApiClient()
                            }
                            ApiClient.instance!!.remoteApi.markWouldBuyAgain(order!!.orderId, WouldBuyAgainRequest(answer))
                        } else {
                            throw e
                        }
                    } else {
                        throw e
                    }
                }

                EventTracker.logEventWithValue(AnalyticsEvent.ACTION_WOULD_BUY_AGAIN,"Answer",answer)
            } catch (t: Throwable) {
                showError(context, t)
            }
        }
    }

    /**
     * Both buttons send their answer and start the animation at once, without waiting for the
     * request to finish.
     */
    fun setupWouldBuyAgainButtons() {
        (findCachedView(R.id.wouldBuyAgainPositiveBtn) as TextView).apply {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                postWouldBuyAgain(true)
                animateWouldBuyAgain()
            }
        }

        (findCachedView(R.id.wouldBuyAgainNegativeBtn) as TextView).apply {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                postWouldBuyAgain(false)
                animateWouldBuyAgain()
            }
        }
    }

    interface OrderRatingListener {
        fun onResult(removeCard: Boolean)
        fun onResultDetailed(removeCard: Boolean, justRedeemed: Boolean)
    }

    companion object {
        const val INITIAL_RATING = 0

        /**
         * Maps a tapped star id to its score from 1 to 5; any other id is ignored.
         */
        private fun onStarClick(view: OrderRatingCard, target: View) {
            when (target.id) {
                R.id.starOne -> view.setRating(1)
                R.id.starTwo -> view.setRating(2)
                R.id.starThree -> view.setRating(3)
                R.id.starFour -> view.setRating(4)
                R.id.starFive -> view.setRating(5)
            }
        }
    }
    object ExpiryDatePopup {

        /**
         * Shows the popup centered over rootView, and context must be an Activity because its
         * display size sets the limits. Width is dp(400) when the screen width minus dp(32)
         * exceeds that, otherwise the screen width minus dp(32). Height wraps the content but is
         * capped at the screen height minus dp(32).
         */
        fun show2(rootView: LinearLayout, context: Context) {
            val content = MaxHeightLinearLayout(context)

            val size  = Point()
            (context as Activity).windowManager.defaultDisplay.getSize(size)

            val maxWidth = size.x - dp(32)
            val maxHeight = size.y - dp(32)

            val width = if (maxWidth > dp(400)) dp(400) else maxWidth

            View.inflate(content.context, R.layout.food_not_fresh_popup, content)

            content.maxHeight = maxHeight

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, and true makes the popup focusable.
            val popWindow = PopupWindow(content, width, -2, true)
            val btnPositive = content.findCachedView(R.id.btnPositive) as Button
            btnPositive.setOnClickListener{
                popWindow.dismiss()
            }

            popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
            // Dimming is applied after showAtLocation, once the popup is attached.
            NetworkUtils.dimBehind(popWindow)
            EventTracker.logEvent2(AnalyticsEvent.SCREEN_EXPIRY_DATES_PROMPT)
        }
    }
}
