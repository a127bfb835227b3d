/*
 * Looks up the toolbar's back ImageButton and title TextView under a LinearLayout root and wraps
 * them, or throws if either one is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;


/**
 * The toolbar's views: the row (quaternaryView and tertiaryView), the back button (secondaryView) and
 * the title (view).
 */
public final class ToolbarViewBinding {
    public final Object quaternaryView;
    public final Object secondaryView;
    public final Object tertiaryView;
    public final Object view;

    public ToolbarViewBinding(Object quaternaryView, Object secondaryView, Object tertiaryView, Object view) {
        this.quaternaryView = quaternaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.view = view;
    }

    public static ToolbarViewBinding bind(View view) {
        // i starts as the back button id and is switched to the title id only after the back
        // button is found, so the exception names the first missing view.
        int i = R.id.ivToolbarBack;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ivToolbarBack);
        if (imageButton != null) {
            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvToolbarTitle);
            if (textView != null) {
                return new ToolbarViewBinding(linearLayout, imageButton, linearLayout, textView);
            }
            i = R.id.tvToolbarTitle;
        }
        // Worked case: if the back button is present but the title is absent, i is left at
        // tvToolbarTitle and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
