/*
 * Built only through inflate, which inflates the layout without a parent. The private constructor
 * then looks up each view by id once and keeps it in a final field. The toolbar's children are
 * searched for only within the toolbar view and wrapped in a HiddenStoresToolbarBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/** View binding of hidden_stores_view.xml, the hidden stores screen. */
public final class HiddenStoresViewBinding {
    private final LinearLayout root;
    public final HiddenStoresToolbarBinding toolbar;
    public final View loadingView;
    public final LottieAnimationView lottieAnimation;
    public final TextView noItems;
    public final RecyclerView itemList;
    public final Button btnUnlockStore;

    private HiddenStoresViewBinding(LinearLayout root) {
        this.root = root;
        // If the layout lacks R.id.toolbar, this is null and the lookups on the next lines throw
        // NullPointerException.
        LinearLayout toolbarView = root.findViewById(R.id.toolbar);
        toolbar = new HiddenStoresToolbarBinding(toolbarView,
                (ImageButton) toolbarView.findViewById(R.id.ivToolbarBack),
                (TextView) toolbarView.findViewById(R.id.toolbarText),
                (ImageButton) toolbarView.findViewById(R.id.btnAddHiddenStore));
        // These lookups yield null rather than an error when the layout lacks an id.
        loadingView = root.findViewById(R.id.loadingView);
        lottieAnimation = root.findViewById(R.id.lottieAnimation);
        noItems = root.findViewById(R.id.noItems);
        itemList = root.findViewById(R.id.itemList);
        btnUnlockStore = root.findViewById(R.id.btnUnlockStore);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HiddenStoresViewBinding inflate(LayoutInflater inflater) {
        // With a null parent the root element's layout_ attributes are dropped, and the cast needs
        // the layout's root to be a LinearLayout.
        return new HiddenStoresViewBinding((LinearLayout) inflater.inflate(R.layout.hidden_stores_view, null, false));
    }
}
