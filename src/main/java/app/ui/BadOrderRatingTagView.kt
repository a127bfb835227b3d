/*
 * Shows one rating reason as a tag. The whole view takes clicks, while the inner checkbox only
 * displays the state that callers read and write through isChecked.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.BadOrderRatingTagBinding
import app.model.RatingReason
import com.app.tgtg.R

class BadOrderRatingTagView(context: Context) : LinearLayout(context) {

    private val binding: BadOrderRatingTagBinding

    private var reasonValue: RatingReason? = null

    /**
     * Reading this before the first assignment throws, because the backing field starts out null.
     */
    var reason: RatingReason
        get() = reasonValue!!
        set(value) {
            reasonValue = value
            binding.tvReason.text = context.getString(value.textRes)
        }

    init {
        binding = BadOrderRatingTagBinding.inflate(LayoutInflater.from(context), this, true)
        // Removing the button drawable leaves the background set next as the checkbox's only
        // visual.
        binding.checkbox.setButtonDrawable(null)
        binding.checkbox.background = context.getDrawable(R.drawable.order_rating_tag_toggle)
        // A non-clickable checkbox does not consume touches, so taps reach this view instead.
        binding.checkbox.isClickable = false
        isClickable = true
    }

    var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(checked) {
            binding.checkbox.isChecked = checked
        }

}
