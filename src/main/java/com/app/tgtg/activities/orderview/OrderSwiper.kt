/*
 * A SeekBar that ignores a press landing to the right of its thumb, so a swipe can only start on
 * the thumb or left of it.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class OrderSwiper(context: Context, attrs: AttributeSet?) :
	AppCompatSeekBar(context, attrs, 0) {
	override fun setThumb(thumb: Drawable?) {
		super.setThumb(thumb)
		this.swiper = thumb
	}

	/**
	 * The super constructor may call setThumb before this initialiser runs, so the field is read
	 * again here.
	 */
	private var swiper: Drawable? = thumb

	override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		if (event == null || swiper == null) {
			return false
		}
		// a press only starts a swipe when it lands on the thumb
		if (event.action == MotionEvent.ACTION_DOWN) {
			val bounds = swiper.let { it!!.bounds }
			// With thumb bounds left 0 and width 60, a press at x 61 is dropped and one at x 40
			// passes; only the right edge is checked.
			if (event.x > bounds.width() + bounds.left) {
				return false
			}
		}
		return super.dispatchTouchEvent(event)
	}
}
