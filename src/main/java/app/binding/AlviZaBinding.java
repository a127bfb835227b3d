package app.binding;

import android.view.View;
import com.airbnb.lottie.LottieAnimationView;

/** The privacy request screen's views that are bound: its animation. */
public final class AlviZaBinding {
    public final View root;
    public final LottieAnimationView animationView;

    public AlviZaBinding(View root, LottieAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
    }
}
