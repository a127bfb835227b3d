package app.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.binding.RatingBottomSheetBinding
import app.discover3.AnimationListener
import app.model.RatingReason
import app.orders.ui2.OrderRatingCard
import app.storelist.ActionClickListener
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import extensions.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiClient

/**
 * The sheet that sends an order's rating, step by step. A good overall score (the card's 4 or 5)
 * shows the score and asks what went well; a lower one asks for a food score and then a service
 * score, each followed by what went wrong when it is 3 or less. The last step posts the rating.
 * [listener] hears whether it was saved (with [justRedeemed]) and, for a [goodRating], that the
 * store review may be asked for. Closing the sheet without submitting counts as not rated.
 */
class RatingBottomSheet(
    val activity: Activity,
    val order: Order,
    val orderRating: OrderRatingItem,
    private val scope: CoroutineScope,
    private val listener: OrderRatingCard.OrderRatingListener?,
    val goodRating: Boolean,
    private val justRedeemed: Boolean = false,
    private val type: String = "Order",
) : BottomSheetDialog(activity) {

    val binding: RatingBottomSheetBinding = RatingBottomSheetBinding.inflate(LayoutInflater.from(activity), null, false)

    val bottomSheetBehavior
        get() = behavior

    /** The five stars the food and service scores are given with. */
    val starViews: List<ImageView> = (1..5).map { ImageView(activity) }

    /** The order's overall score as five stars, in the summary. */
    val stars: List<ImageView> = (1..5).map { ImageView(activity) }

    /** The sheet's height when the current step began, and the height it grows or shrinks to. */
    var sheetHeight = 0
    var targetHeight = 0

    private var step = INITIAL_STATE

    val contentReasons = RatingReason.entries.filter { it.category == "content" }
    val serviceReasons = RatingReason.entries.filter { it.category == "service" }
    var selectedContentReason: RatingReason? = null
    var selectedServiceReason: RatingReason? = null

    /** Names of the reasons picked as what went well. */
    @JvmField
    val positiveFeedback = ArrayList<String>()

    fun getPositiveFeedback(): ArrayList<String> = positiveFeedback

    private var submitted = false

    init {
        setContentView(binding.root)
        val size = NetworkUtils.dpToPx(40)
        starViews.forEach {
            it.setImageResource(R.drawable.star_deselected)
            it.visibility = View.GONE
            binding.starsRow.addView(it, LinearLayout.LayoutParams(size, size))
        }
        stars.forEachIndexed { index, star ->
            star.setImageResource(if (index < orderRating.overall.score) R.drawable.star_selected else R.drawable.star_deselected)
            binding.ratingSummary.addView(star, LinearLayout.LayoutParams(size, size))
        }
        binding.bagContentsView.text = order.itemName
        binding.nextButton.setOnClick { showNextStep() }
        binding.submitButton.setOnClick { showNextStep() }
        setOnDismissListener {
            if (!submitted) listener?.onResultDetailed(false, justRedeemed)
        }
        val root = binding.root
        if (goodRating) {
            showPositiveReasons()
        } else {
            // The food step fades in once the sheet's first height is known.
            step = STEP_CONTENT
            root.alpha = 0f
            root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHeightUpdater(root, this, RatingRevealAction(this)))
        }
    }

    /** The summary of a good score, with the reasons of what went well and a send button. */
    private fun showPositiveReasons() {
        binding.title.setText(R.string.order_rating_overall_post_rating)
        RatingReason.entries.filter { it.category == "positive" }.forEach { reason ->
            val item = HappyRatingItem(context)
            item.reason = reason
            item.setOnClickListener(ActionClickListener(item, this, 1))
            binding.serviceReasonsView.addView(item)
        }
        binding.singleButton.setOnClick(SubmitReasonsAction(this))
        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHeightUpdater(root, this) {
            // The filled stars pulse one after the other, then the sheet grows to show the reasons.
            for (index in 0 until orderRating.overall.score.coerceAtMost(stars.size)) {
                root.postDelayed(StarPulseRunnable(index, this), index * 150L)
            }
            val views = listOf<View>(binding.serviceReasonsView, binding.singleButton)
            root.viewTreeObserver.addOnGlobalLayoutListener(SheetPeekHeightListener(sheetHeight, root, this, views))
            root.requestLayout()
        })
    }

    /** Lists [reasons] of [category] for one to be picked; the sheet grows to show them. */
    fun showReasons(category: String, reasons: List<RatingReason>) {
        step = if (category == "content") STEP_CONTENT_REASONS else STEP_SERVICE_REASONS
        sheetHeight = binding.root.height
        binding.starsRow.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.submitButton.isEnabled = false
        binding.serviceReasonsView.removeAllViews()
        val options = ArrayList<BadOrderRatingTagView>()
        for (reason in reasons) {
            val option = BadOrderRatingTagView(context)
            option.reason = reason
            options.add(option)
            binding.serviceReasonsView.addView(option)
        }
        options.forEach { it.setOnClick(ReasonSelectAction(options, it, this, category)) }
        val root = binding.root
        val views = listOf<View>(binding.serviceReasonsView, binding.submitButton)
        root.viewTreeObserver.addOnGlobalLayoutListener(PeekHeightLayoutListener(sheetHeight, root, this, views))
        root.requestLayout()
    }

    /** The service step: the food views give way to the service title and the stars again. */
    private fun showServiceRating() {
        step = STEP_SERVICE
        sheetHeight = binding.root.height
        // The sheet shrinks by the reasons it no longer shows; the titles and stars swap places.
        val leaving = listOf<View>(binding.serviceReasonsView, binding.submitButton).filter { it.visibility == View.VISIBLE }
        listOf<View>(binding.title, binding.bagContentsView, binding.serviceReasonsView, binding.submitButton)
            .forEach { it.visibility = View.GONE }
        binding.serviceRatingTitle.visibility = View.VISIBLE
        binding.starsRow.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        starViews.forEach {
            it.setImageResource(R.drawable.star_deselected)
            it.setOnClick(ViewClickHandler(this))
        }
        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(ScrollHeightLayoutListener(sheetHeight, root, this, leaving))
        root.requestLayout()
    }

    /**
     * Moves on from the current step: a food or service score of 3 or less asks what went wrong,
     * a picked reason is kept with its score, and after the service step (or the good summary) the
     * rating is sent. Skipping a step leaves its score unset.
     */
    fun showNextStep() {
        when (step) {
            STEP_CONTENT ->
                if ((orderRating.qualityRating?.score ?: 0) in 1..3) showReasons("content", contentReasons) else showServiceRating()
            STEP_CONTENT_REASONS -> {
                selectedContentReason?.let { orderRating.qualityRating?.reasons = arrayListOf(it.name) }
                showServiceRating()
            }
            STEP_SERVICE ->
                if ((orderRating.serviceRating?.score ?: 0) in 1..3) showReasons("service", serviceReasons) else submit()
            STEP_SERVICE_REASONS -> {
                selectedServiceReason?.let { orderRating.serviceRating?.reasons = arrayListOf(it.name) }
                submit()
            }
            STEP_SENDING -> Unit
            else -> submit()
        }
    }

    /** Grows or shrinks the sheet from [from] to [to] pixels, then runs [onEnd]. */
    fun animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 300
            addUpdateListener(AnimationListener(2, this@RatingBottomSheet))
            addListener(AnimationEndListener(onEnd = onEnd))
            start()
        }
    }

    private fun submit() {
        step = STEP_SENDING
        val buttons = listOf(binding.submitButton, binding.singleButton, binding.nextButton)
        buttons.forEach { it.isEnabled = false }
        starViews.forEach { it.isClickable = false }
        scope.launch(Dispatchers.Main) {
            val saved = try {
                TokenUtil.validateToken()
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                var response = ApiClient.instance!!.api.rateOrder(order.orderId, orderRating)
                // An expired session is refreshed once and the rating sent again.
                if (response.code() == 401 && TokenUtil.refreshToken()) {
                    response = ApiClient.instance!!.api.rateOrder(order.orderId, orderRating)
                }
                response.isSuccessful
            } catch (e: Exception) {
                NetworkUtils.showError(activity, e)
                false
            }
            if (saved) {
                submitted = true
                order.isRated = true
                order.overallRating = orderRating.overall.score
                listener?.onResultDetailed(true, justRedeemed)
                listener?.onResult(goodRating)
                dismiss()
            } else {
                // Sending again is offered from the last step.
                step = STEP_LAST
                buttons.forEach { it.isEnabled = true }
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        private const val STEP_CONTENT = 1
        private const val STEP_CONTENT_REASONS = 2
        private const val STEP_SERVICE = 3
        private const val STEP_SERVICE_REASONS = 4
        private const val STEP_SENDING = 5
        private const val STEP_LAST = 6

        /**
         * A star of the sheet's row was tapped: its score (1 to 5) becomes the food or service
         * score of the current step, the stars up to it are filled, then [onPositiveAction] runs.
         */
        @JvmStatic
        fun onStarSelected(view: View, sheet: RatingBottomSheet, onPositiveAction: () -> Unit) {
            val score = sheet.starViews.indexOf(view) + 1
            if (score == 0) return
            if (sheet.step == STEP_SERVICE) {
                sheet.orderRating.serviceRating = Rating(score)
            } else {
                sheet.orderRating.qualityRating = Rating(score)
            }
            sheet.starViews.forEachIndexed { index, star ->
                star.setImageResource(if (index < score) R.drawable.star_selected else R.drawable.star_deselected)
            }
            onPositiveAction()
        }

        @JvmStatic
        fun animateHeight(sheet: RatingBottomSheet, from: Int, to: Int, onEnd: () -> Unit) = sheet.animateHeight(from, to, onEnd)
    }
}
