/*
 * Restores the service-rating title text and turns every star view of the sheet back to its
 * deselected image.
 */
package app.ui

import com.app.tgtg.R

class ResetRatingStarsAction(private val owner: RatingBottomSheet) : Function0<Unit> {
    override fun invoke() {
        val title = owner.binding.serviceRatingTitle
        title.setText(
            owner.context.getString(R.string.order_rating_bottomsheet_title_service_rating)
        )

        owner.starViews.forEach { v ->
            v.setImageResource(R.drawable.star_deselected)
        }
    }
}
