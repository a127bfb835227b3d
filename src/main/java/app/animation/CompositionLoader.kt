package app.animation

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/** Loads a Lottie animation from the app's assets, off the main thread. */
object CompositionLoader {
    @JvmStatic
    fun fromAsset(context: Context, fileName: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromAsset(context, fileName)

    @JvmStatic
    fun load(context: Context, fileName: String): LottieTask<LottieComposition> = fromAsset(context, fileName)
}
