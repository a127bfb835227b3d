package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentType

/** The checkout's buy button for the user's preferred payment method. */
class PreferredBuyButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** Shows the button as "Pay with <method>" and pays through listener when pressed. */
    fun bind(type: PaymentType, listener: View.OnClickListener) {
        text = context.getString(R.string.checkout_view_buy_button_pay_with_card_nr, type.name.lowercase().replaceFirstChar { it.uppercase() })
        setOnClickListener(listener)
        visibility = View.VISIBLE
    }
}
