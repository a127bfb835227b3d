/*
 * A redeem control that picks one of two inputs once, at construction. When
 * NetworkUtils.isAccessibilityEnabled is true it shows a button; otherwise it shows an OrderSwiper
 * slider. Each input is wired to a listener that receives this view, and redeemListener holds the
 * RedeemListener callback.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.auth3.NetworkUtils
import app.orders.ui.RedeemClickListener
import app.orders.ui.RedeemSeekBarListener
import app.views.onClick

import com.app.tgtg.R

class OrderRedeemer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

	var redeemListener: RedeemListener? = null

	private val viewCache = LinkedHashMap<Int, View>()

	init {
		inflate(context, R.layout.order_redeemer_view, this)
		// The choice is fixed here; a later change of the accessibility setting takes effect only
		// when the view is inflated again.
		if (NetworkUtils.isAccessibilityEnabled(getContext())) {
			(findCachedView(R.id.accessibilityContainer) as ConstraintLayout).visibility = View.VISIBLE
			(findCachedView(R.id.slideContainer) as ConstraintLayout).visibility = View.GONE
			(findCachedView(R.id.btnCollect) as Button).onClick(RedeemClickListener(this))
		} else {
			(findCachedView(R.id.accessibilityContainer) as ConstraintLayout).visibility = View.GONE
			(findCachedView(R.id.slideContainer) as ConstraintLayout).visibility = View.VISIBLE
			(findCachedView(R.id.slideCollect) as OrderSwiper).apply {
				this.setOnSeekBarChangeListener(RedeemSeekBarListener(this@OrderRedeemer))
			}
		}
	}

	// looks up a view by id and caches it
	private fun findCachedView(id: Int): View? {
		// Only found views are cached, so a missing id is looked up again on the next call.
		var view = viewCache[id]
		if (view == null) {
			view = findViewById(id)
			if (view != null) {
				viewCache[id] = view
			}
		}
		return view
	}

	fun setProgress(progress: Int) {
		(findCachedView(R.id.slideCollect) as OrderSwiper).apply {
			this.progress = progress
		}
	}

	/** Readies the hidden redeemer for its next showing: the slider back at its start. */
	fun prepareCenter() = setProgress(0)

	interface RedeemListener {
		fun onRedeemed()
	}
}
