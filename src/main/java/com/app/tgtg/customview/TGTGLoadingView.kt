/*
 * A Lottie view that loads its animation from a bundled asset and ties playback to visibility:
 * VISIBLE plays the animation and INVISIBLE or GONE cancels it, so it runs only while shown.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import app.ui.LoadingViewCompositionListener
import util.toPx

class TGTGLoadingView(context: Context?, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {
  init {
    LottieCompositionFactory.fromAsset(getContext(), "logo_animation.json")
      .addListener(LoadingViewCompositionListener(this))

    val padding = 8.toPx
    // This gives 8 dp of padding on the sides, half that on top and none at the bottom.
    setPadding(padding, padding / 2, padding, 0)
  }

  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)

    when (visibility) {
      View.VISIBLE -> {
        playAnimation()
      }
      View.INVISIBLE, View.GONE -> {
        cancelAnimation()
      }
    }
  }

  companion object {
    const val INITIAL_VISIBILITY = View.VISIBLE
  }
}
