/*
 * Plain holder with no lookup: the LinearLayout argument goes to iconSecondary, the ImageView to
 * iconPrimary and the TextView to actionText.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconTextBinding {
    public final ImageView iconPrimary;
    public final LinearLayout iconSecondary;
    public final TextView actionText;

    public IconTextBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.iconSecondary = linearLayout;
        this.iconPrimary = imageView;
        this.actionText = textView;
    }
}
