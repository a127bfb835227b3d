package databinding;

import android.view.View;

/** View binding of the discover screen's error panel: layout is the panel shown over the list. */
public final class ErrorPanelBinding {
    public final View layout;

    public ErrorPanelBinding(View layout) {
        this.layout = layout;
    }
}
