/*
 * Holds the toolbar's views. HiddenStoresViewBinding fills it in, looking each view up inside the
 * toolbar layout rather than the whole screen.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the toolbar inside hidden_stores_view: back, title and the edit button. */
public final class HiddenStoresToolbarBinding {
    /**
     * Kept private and read through getRoot; the child views are public final fields instead.
     */
    private final LinearLayout root;
    public final ImageButton ivToolbarBack;
    public final TextView toolbarText;
    public final ImageButton btnAddHiddenStore;

    public HiddenStoresToolbarBinding(LinearLayout root, ImageButton ivToolbarBack, TextView toolbarText, ImageButton btnAddHiddenStore) {
        this.root = root;
        this.ivToolbarBack = ivToolbarBack;
        this.toolbarText = toolbarText;
        this.btnAddHiddenStore = btnAddHiddenStore;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
