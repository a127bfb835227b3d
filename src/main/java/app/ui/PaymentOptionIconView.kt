/*
 * A LinearLayout row that inflates payment_option_icon_list_item into itself. The chosen
 * constructor fills its icon either from a drawable resource or from an image URL, and the icon
 * view is cached by id after the first lookup.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.auth3.NetworkUtils
import com.app.tgtg.R

@SuppressLint("ViewConstructor")
class PaymentOptionIconView(activity: FragmentActivity) : LinearLayout(activity) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(
            activity, R.layout.payment_option_icon_list_item, this
        )
    }

    constructor(icon: Int, activity: FragmentActivity) : this(activity) {
        setIcon(icon)
    }

    constructor(activity: FragmentActivity, paymentIcon: String?) : this(activity) {
        setIcon(paymentIcon)
    }

    /**
     * Both setIcon overloads require the inflated layout to hold an ImageView with id icon,
     * otherwise the cast throws.
     */
    private fun setIcon(icon: Int) {
        (getIconView() as ImageView).setImageResource(icon)
    }

    private fun setIcon(paymentIcon: String?) {
        // A null URL leaves the icon as the layout defines it.
        paymentIcon?.run {
            NetworkUtils.loadImage(
                paymentIcon, getIconView() as ImageView
            )
        }
    }

    fun getIconView() : View? {
        return viewCache.getOrPut(R.id.icon) { findViewById(R.id.icon) ?: return null }
    }

}
