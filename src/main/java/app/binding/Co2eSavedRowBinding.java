/*
 * Wraps one comparison row of the CO2e-saved screen. Its CardView root stays private behind
 * getRoot, while the icon and label are public.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.app.tgtg.R;

/** View binding of one comparison row of the CO2e-saved screen: an icon and its text. */
public final class Co2eSavedRowBinding {
    private final CardView root;
    public final ImageView icon;
    public final TextView label;

    public Co2eSavedRowBinding(CardView root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public CardView getRoot() {
        return root;
    }

    /**
     * id holds the id currently being looked up, so the single throw names the first one missing.
     * For example, with icon found and label absent, it reports R.id.label.
     */
    public static Co2eSavedRowBinding bind(View view) {
        int id = R.id.icon;
        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.label;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new Co2eSavedRowBinding((CardView) view, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
