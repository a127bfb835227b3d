package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to an icon and two text views.
 */
public final class ListItemHolder {
    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;

    /**
     * Plain holder with no checks. Constructor order is icon, label, value, which differs from the
     * field order.
     */
    public ListItemHolder(
        ImageView iconImage,
        TextView labelText,
        TextView valueText
    ) {
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
