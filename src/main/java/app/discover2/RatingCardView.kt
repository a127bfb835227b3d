/*
 * Shows a card in a discover list that asks the user to rate a collected order from one to five
 * stars, then shows a follow-up that depends on the score. setDiscoverRow takes the bucket and its
 * order and calls setup, which draws either the unrated layout (clickable stars, submit button, an
 * in-app review request) or the rated layout, depending on order.isRated. Submitting opens a
 * RatingBottomSheet that shares this card's ratingItem, coroutine scope and RatingListener. The
 * listener then fades the card out or unlocks the input again. Scores of 4 or more are also
 * applied to the card through applyRating, which runs setup again on the rated layout.
 */
package app.discover2

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRowBucket
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import contactus.ContactUsEntryData
import app.binding.ModuleBinding
import extensions.ViewExtensions.isHttpError as hasHttpStatus
import app.view.setOnClick
import feedback.TapFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.ApiClient
import app.orders.ui2.OrderRatingCard
import app.orders.ui2.OrderRatingCard.OrderRatingListener
import app.ui.RatingBottomSheet
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import app.auth3.TokenUtil

class RatingCardView @JvmOverloads constructor(room: Context) : BaseCardView(room) {

    /**
     * Supplied by the parent through setSelfRemovalRunnable; the close button, the end of
     * animateEntrance and the submit fade-out all run it, and each does nothing while it is null.
     */
    private var selfRemovalRunnable: Runnable? = null
    val binding: ModuleBinding = ModuleBinding.inflate(LayoutInflater.from(room), this, true)
    private lateinit var discoverRow: BucketRow
    lateinit var order: Order
    private lateinit var bucket: DiscoverBucket
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Only the overall score is written by this card, starting at 0; the same instance is handed
     * to the bottom sheet, so the sheet sees the score the stars last set.
     */
    private val ratingItem = OrderRatingItem(Rating(0), Rating(0), Rating(0))

    /**
     * Index 0 to 4 holds star one to five, so a score n lights indices 0 until n.
     */
    val starViews = mutableListOf<View>()
    lateinit var manager: ReviewManager

    internal var reviewInfo: ReviewInfo? = null

    init {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

        starViews.apply {
            add(binding.starOne)
            add(binding.starTwo)
            add(binding.starThree)
            add(binding.starFour)
            add(binding.starFive)
        }
    }

    private fun onStarClicked(view: View) {
        when (view.id) {
            R.id.starOne -> setRating(1)
            R.id.starTwo -> setRating(2)
            R.id.starThree ->  setRating(3)
            R.id.starFour -> setRating(4)
            R.id.starFive -> setRating(5)
        }
    }

    inner class StarAnimator(
        var position: Int,
        private val v:RatingCardView): Runnable {
        /**
         * The cast means every entry in starViews must be an ImageView.
         */
        val star: ImageView = v.starViews[this.position] as ImageView
        override fun run() {
            // The score is read when the runnable fires, not when it was posted, so a star queued
            // by an earlier higher click stays unlit if a lower score was chosen in between.
            if (position < v.ratingItem.overall.score) star.setBackgroundResource(R.drawable.star_selected)
        }
    }

    /**
     * Example: setRating(3) posts stars 0, 1 and 2 at 110, 120 and 130 ms, and turns stars 3 and 4
     * off at once, giving a short left-to-right sweep.
     */
    private fun setRating(rating:Int) {
        ratingItem.overall.score = rating
        var delay = 100L
        for (pos in 0 until rating) {
            delay += 10
            Handler(Looper.getMainLooper()).postDelayed(StarAnimator(pos, this), delay)
        }
        for (pos in rating until starViews.size) {
            val star = starViews[pos] as ImageView
            star.setBackgroundResource(R.drawable.star_deselected)
        }

        if (!binding.btnSubmit.isEnabled) {
            binding.btnSubmit.isEnabled = true
        }
    }

    class RatingListener(
        val context: Context,
        val card:RatingCardView
    ): OrderRatingListener {

        override fun onResult(result: Boolean) {
            if (result) {
                card.reviewInfo?.let {
                    // Runs only after a positive result and only if the review request made in
                    // setup has already come back successfully.
                    card.manager.launchReviewFlow(
                        (card.context as Activity),
                        it
                    )
                }
            }
        }

        /**
         * On success, the submit button fades out over 500 ms and the card then removes itself. On
         * failure, the stars and submit button are made clickable again, undoing the lock set on
         * submit; a rating of 4 or more that applyRating already showed as given is taken back.
         */
        override fun onResultDetailed(rated:Boolean, isExpiredOrder: Boolean){
            if (rated) {
                if (isExpiredOrder)
                    OrderRatingCard.ExpiryDatePopup.show2(card, context)

                card.binding.btnSubmit.apply{
                    animate()?.let {
                        it
                            .alpha(0f)
                            .setDuration(500)
                            .setListener(AnimationEndListener().apply {
                                onEnd = {
                                    card.selfRemovalRunnable?.run()
                                }
                            })
                    }
                }
            } else {
                if (card.order.isRated) {
                    card.order.isRated = false
                    card.binding.btnSubmit.visibility = View.VISIBLE
                    card.setup(card.order)
                }
                for (star in card.starViews) {
                    star.isClickable = true
                }
                card.binding.btnSubmit.apply{
                    isEnabled = true
                }
            }

        }

    }
    /**
     * Built once per card and passed to every bottom sheet this card opens.
     */
    private val listener = RatingListener(context,this)

    /**
     * Reads bucket, so setDiscoverRow must have set it first; calling setup again on the same card
     * rebuilds the texts and switches layouts.
     */
    private fun setup(order: Order) {
        binding.titleText.text = bucket.title
        binding.questionText.text = bucket.ratingQuestion
        binding.storeNameText.text = order.storeNameAndBranch
        binding.collectedOnText.text = bucket.ratingCollectedOn
        binding.btnSubmit.text = bucket.button
        binding.closeBtn.setOnClick {
            selfRemovalRunnable?.run()
        }

        if (order.isRated) {
            // A rated order must carry an overall rating, or the !! throws here.
            val ratingScore = order.overallRating!!
            for (pos in 0 until ratingScore) {
                starViews[pos].setBackgroundResource(R.drawable.star_selected)
            }
            for (star in starViews) {
                star.isClickable = false
            }
            binding.btnSubmit.visibility = View.GONE

            binding.questionText.text = context.getString(R.string.order_rating_overall_post_rating)

            // Scores 1 to 3 offer a contact route for the order; scores 4 and 5 hide that block
            // and add 24 dp of bottom padding to the content.
            if (order.overallRating!! <= 3) {
                binding.negativeFeedbackLayout.visibility = View.VISIBLE
                binding.btnNegative.visibility = View.VISIBLE
                binding.btnNegative.setOnClick {
                    val activity = context

                    if (activity is Activity){
                        val data = ContactUsEntryData(order)
                        val intent = Intent(activity, ContactUsActivity::class.java)
                        intent.putExtra("entryData", data)
                        // The request code 1000 is what the hosting activity sees in
                        // onActivityResult.
                        activity.startActivityForResult(
                            intent,
                            1000
                        )
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    }
                }
            } else {
                binding.negativeFeedbackLayout.visibility = View.GONE

                val leftRightPadding = NetworkUtils.dpToPx(24)
                val view = binding.contentLayout
                view.setPadding(
                    0,
                    0,
                    0,
                    leftRightPadding
                )
            }

            // The would-buy-again question is shown only while no answer is stored and only for
            // scores of 4 or more.
            if (order.wouldBuyAgain == null) {
                if (order.overallRating!! >= 4)
                {
                    binding.wouldBuyAgainLayout.visibility = View.VISIBLE
                    showWouldBuyAgainOptions()
                }
            }
        } else {
            for (star in starViews) {
                                    star.setOnClick {
                                            onStarClicked(
                                                it
                                            )
                                    }
            }

            binding.btnSubmit.setOnClick{

                // The tap feedback instance is created lazily and shared through its static field.
                if (TapFeedback.instance == null) {
                    TapFeedback.instance = TapFeedback(context)
                }
                TapFeedback.instance!!.perform()

                // the view may sit in a wrapped context, so resolve the hosting activity first
                val activity = dagger.hilt.android.internal.managers.f_2.b(context) as Activity

                // Stars are locked while the sheet is open; the listener unlocks them on failure.
                for (v in starViews) {
                    v.isClickable = false
                }

                val overallRating = ratingItem.overall.score
                val callListener = listener

                // For example a score of 5 gives the lightweight flow, while a score of 3 leaves
                // the card unrated until the listener reports a result.
                val useLightweightFlow = overallRating >= 4
                val scope = scope

                val sheet = RatingBottomSheet(activity, order, ratingItem, scope, callListener, useLightweightFlow)
                sheet.show()

                if (useLightweightFlow) {
                    // After 500 ms the order is marked rated and the card is redrawn on the rated
                    // layout, even before the sheet reports a result.
                    Handler(Looper.getMainLooper()).postDelayed({
                        applyRating(this@RatingCardView)
                    }, 500)
                }
            }

            // The review flow is requested ahead of time so reviewInfo can already be set when
            // onResult receives a positive result.
            manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener {
                if (it.isSuccessful)
                    reviewInfo = it.result
            }
        }
    }

    fun animateEntrance() {
        // The old content fades out over 350 ms; the new image and group start 8 dp lower and
        // slide up while fading in from 350 to 700 ms.
        binding.fadeOutGroup.animate().alpha(0f).setDuration(350)
        binding.fadeInImage.apply {
            alpha = 0f
            translationY = NetworkUtils.dpToPx(8).toFloat()
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(350).setStartDelay(350)
            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
        }

        binding.fadeInGroup.apply {
            alpha = 0f
            translationY = NetworkUtils.dpToPx(8).toFloat()
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(350).setStartDelay(350)
            animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
        }

        // Removal at 1300 ms leaves the new content fully visible for about 600 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            selfRemovalRunnable?.run()
        }, 1300L)
    }

    /**
     * Both answer buttons are locked first so one tap sends one request; the call runs on the IO
     * scope of this card.
     */
    fun postWouldBuyAgain(answer:Boolean){
        val view = binding
        view.wouldBuyAgainNo.isClickable = false
        view.wouldBuyAgainYes.isClickable = false

        val scope = scope
        scope.launch {
            try {
                // Any failure in the token check, either request or the event logging ends in the
                // outer catch and is shown through NetworkUtils.showError.
                TokenUtil.validateToken()
                try {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                    ApiClient.instance!!.api.markWouldBuyAgain(
                        order.orderId,
                        WouldBuyAgainRequest(answer)
                    )
                } catch (e: Exception) {
                    // on 401 refresh the session once and retry
                    if (hasHttpStatus(401, e) && TokenUtil.refreshToken()) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        ApiClient.instance!!.api.markWouldBuyAgain(
                            order.orderId,
                            WouldBuyAgainRequest(answer)
                        )
                    } else throw e
                }

                EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_WOULD_BUY_AGAIN, "Answer", answer)

                // Storing the answer means a later setup no longer shows the question for this
                // order.
                order.wouldBuyAgain = answer
            } catch (e: Throwable) {
                NetworkUtils.showError(context, e)
            }
        }
    }

    fun showWouldBuyAgainOptions() {
        // Both buttons get clickable and focusable back each time the question is shown.
        binding.wouldBuyAgainYes.apply{
            isClickable = true
            isFocusable = true
            setOnClickListener {
                postWouldBuyAgain(true)
            }
        }
        binding.wouldBuyAgainNo.apply{
            isClickable = true
            isFocusable = true
            setOnClickListener {
                postWouldBuyAgain(false)
            }
        }
    }

    /**
     * Throws if setDiscoverRow has not yet stored a row, as discoverRow is lateinit.
     */
    fun getBucket(): BucketRow = discoverRow

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

    companion object{
        const val DEFAULT_RATING = 0
        /**
         * Writes the card's chosen score onto the order and runs setup again, so the card switches
         * to its rated layout.
         */
        fun applyRating(card: RatingCardView){
            card.order.isRated = true
            card.order.overallRating = card.ratingItem.overall.score
            card.setup(card.order)
        }
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        // Rows of any other type are ignored and leave the card without a bucket or order.
        if (discoverRow !is DiscoverRowBucket) {
            return
        }

        this.discoverRow = discoverRow
        this.bucket = discoverRow.bucket
        // The bucket must carry a rating order, or the !! throws before setup runs.
        this.order = bucket.ratingOrder!!
        setup(order)
    }
}
