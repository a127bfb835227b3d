/*
 * Holds a title text, a browse text view and a RecyclerView list. The constructor hands the root
 * and binding component to ViewDataBinding and stores the three views as passed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    public final TextView browseButton;
    public final RecyclerView itemList;
    public final TextView titleText;
    public ItemListBinding(Object _bindingComponent, View _root,
        TextView browseButton, RecyclerView itemList, TextView titleText) {
        super(0, _root, _bindingComponent);
        this.browseButton = browseButton;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
