package app.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of browse_search_filter_item, the search field of the browse filters.
 */
public final class SearchFilterBinding {
    public final ConstraintLayout clearSearchButton;
    public final ImageButton closeIcon;
    public final ConstraintLayout content;
    public final ConstraintLayout root;
    public final EditText searchText;

    public SearchFilterBinding(ConstraintLayout clearSearchButton, ImageButton closeIcon, ConstraintLayout content, ConstraintLayout root, EditText searchText) {
        this.clearSearchButton = clearSearchButton;
        this.closeIcon = closeIcon;
        this.content = content;
        this.root = root;
        this.searchText = searchText;
    }
}
