/*
 * Once the Lottie composition loads, the loading view is set up to loop it endlessly over the
 * loading background and start playing.
 */
package app.ui

import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

class LoadingViewCompositionListener(private val loadingView: TGTGLoadingView) :
    LottieListener<LottieComposition> {

    override fun onResult(it: LottieComposition) {
        loadingView.apply {
            setComposition(it)
            // RESTART with INFINITE replays from the first frame forever instead of reversing.
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            background = ResourcesCompat.getDrawable(context.resources, R.drawable.loading_bg, null)
            playAnimation()
        }
    }
}
