package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of item_badge_layout (BadgeView): the icon, description and title views.
 */
public final class ItemBadgeLayoutBinding {
    public final ImageView icon;
    public final TextView description;
    public final TextView title;

    public ItemBadgeLayoutBinding(ImageView icon, TextView description, TextView title) {
        this.icon = icon;
        this.description = description;
        this.title = title;
    }
}
