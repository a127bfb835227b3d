package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.StoreBannerBinding
import app.binding.StoreBannerBindingImpl
import com.app.tgtg.R

/**
 * The banner across the top of the main screen: the collection countdown, or the active voucher
 * (which fills [bannerBinding] itself).
 */
class AlertBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val bannerBinding: StoreBannerBinding =
        StoreBannerBindingImpl(null, LayoutInflater.from(context).inflate(R.layout.alert_banner, this, false).also(::addView))

    /** Shows [message] as the banner's title, in place of the voucher line and subtext. */
    fun setMessage(message: CharSequence?) {
        bannerBinding.voucherTitleText.visibility = View.GONE
        bannerBinding.subtextText.visibility = View.GONE
        bannerBinding.titleText.visibility = View.VISIBLE
        bannerBinding.titleText.text = message
    }
}
