package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.binding.RatingBottomSheetBinding
import app.orders.ui2.OrderRatingCard
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiClient

/**
 * The sheet that sends an order's rating: the stars chosen on the card can be changed here, and
 * submitting posts the rating. [listener] hears whether it was saved (with [justRedeemed]) and,
 * for a [goodRating], that the store review may be asked for. Closing the sheet without
 * submitting counts as not rated.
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

    val starViews: List<ImageView> = (1..5).map { score ->
        ImageView(activity).apply {
            setOnClickListener { selectScore(score) }
        }
    }

    private var submitted = false

    init {
        setContentView(binding.root)
        binding.title.setText(R.string.order_rating_bottomsheet_title_content_rating)
        val size = NetworkUtils.dpToPx(40)
        starViews.forEach { binding.starsRow.addView(it, LinearLayout.LayoutParams(size, size)) }
        selectScore(orderRating.overall.score)
        binding.submitButton.setOnClickListener { submit() }
        setOnDismissListener {
            if (!submitted) listener?.onResultDetailed(false, justRedeemed)
        }
    }

    private fun selectScore(score: Int) {
        orderRating.overall.score = score
        starViews.forEachIndexed { index, star ->
            star.setImageResource(if (index < score) R.drawable.star_selected else R.drawable.star_deselected)
        }
        binding.submitButton.isEnabled = score > 0
    }

    private fun submit() {
        binding.submitButton.isEnabled = false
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
                binding.submitButton.isEnabled = true
                starViews.forEach { it.isClickable = true }
            }
        }
    }
}
