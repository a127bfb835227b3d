package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

/**
 * View binding of the toolbar row of the account screens: a back button and a title.
 */
public final class ButtonHolder {
    public final View root;
    public final ImageButton backButton;
    public final TextView title;

    public ButtonHolder(View root, ImageButton backButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static ButtonHolder bind(View rootView) {
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.ivToolbarBack);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivToolbarBack)));
        }
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvToolbarTitle)));
        }
        View root = (View) rootView;
        return new ButtonHolder(root, backButton, title);
    }
}
