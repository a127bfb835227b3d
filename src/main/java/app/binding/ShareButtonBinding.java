package app.binding;

import android.view.View;

/**
 * View binding of a share button of the purchase success screen; animatedView is the view its scale
 * animation runs on.
 */
public final class ShareButtonBinding {
    public final View animatedView;

    public ShareButtonBinding(View animatedView) {
        this.animatedView = animatedView;
    }
}
