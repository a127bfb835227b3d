/*
 * Makes programmatic smooth scrolling of a linear RecyclerView use a custom speed:
 * smoothScrollToPosition builds a SpeedScroller aimed at the target position and hands it to
 * startSmoothScroll, and the scroller changes only its per-pixel speed.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager : LinearLayoutManager {
  constructor() : super(null)
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  )

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State,
    position: Int
  ) {
    val linearSmoothScroller = SpeedScroller(recyclerView.context)
    linearSmoothScroller.targetPosition = position
    startSmoothScroll(linearSmoothScroller)
  }

  internal class SpeedScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
      // The result is milliseconds per pixel, so one inch of screen takes 50 ms at any density; at
      // 480 dpi each pixel takes about 0.104 ms.
      return 50f / displayMetrics.densityDpi
    }
  }
}
