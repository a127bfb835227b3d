/*
 * Plain holder for one list item's views: an image, a nested RecyclerView and two text views. They
 * are stored once from the constructor, with no binding logic or null checks.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding {
    public final AppCompatImageView image;
    public final RecyclerView list;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    public ListItemBinding(AppCompatImageView image,
            RecyclerView list,
            AppCompatTextView title,
            AppCompatTextView subtitle) {
        this.image = image;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
    }
}
