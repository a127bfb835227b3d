/*
 * Binds the cookie details dialog. inflate builds cookies_detail_dialog_fragment, attaches it if
 * asked, and passes it to bind. bind resolves the close button, the header text and the category
 * container by id, in that order. A NullPointerException names the first id missing, and only
 * after all three are found is the root cast to CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

/**
 * View binding of cookies_detail_dialog_fragment, the cookie details dialog: its card and close button.
 */
public final class CookiesDetailDialogFragmentBinding {
    public final CardView root;
    public final ImageButton CloseButton;
    public final TextView headerTextView;
    /**
     * The field names differ from the ids: CloseButton comes from R.id.btnBack, headerTextView
     * from R.id.toolbarTitle and cookiesCategoryContainerLayout from R.id.llDescription. Layout
     * renames must follow the ids, not the field names.
     */
    public final LinearLayout cookiesCategoryContainerLayout;

    public CookiesDetailDialogFragmentBinding(CardView root, ImageButton CloseButton, TextView headerTextView, LinearLayout cookiesCategoryContainerLayout) {
        this.root = root;
        this.CloseButton = CloseButton;
        this.headerTextView = headerTextView;
        this.cookiesCategoryContainerLayout = cookiesCategoryContainerLayout;
    }

    public static CookiesDetailDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching applies the parent's layout params while
        // keeping the dialog's own root as the returned view. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.cookies_detail_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static CookiesDetailDialogFragmentBinding bind(View rootView) {
        ImageButton CloseButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnBack);
        if (CloseButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnBack)));
        }
        TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
        if (headerTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbarTitle)));
        }
        LinearLayout cookiesCategoryContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llDescription);
        if (cookiesCategoryContainerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.llDescription)));
        }
        CardView root = (CardView) rootView;
        return new CookiesDetailDialogFragmentBinding(root, CloseButton, headerTextView, cookiesCategoryContainerLayout);
    }
}
