/*
 * Builds a MainScreenBinding from an already inflated main_screen view by looking up each part
 * with findViewById and passing the results straight to the superclass constructor.
 */
package app.binding;

import android.view.View;

import com.app.tgtg.R;

/** MainScreenBinding over an inflated main_screen layout; it has no bound variables. */
public final class MainScreenBindingImpl extends MainScreenBinding {

    public MainScreenBindingImpl(View root) {
        // topBar is wrapped in a new AlertBannerPopupBinding rather than passed as a view, and the
        // first and twelfth arguments are null.
        super(null, root, root.findViewById(R.id.alertBanner),
                new AlertBannerPopupBinding(root.findViewById(R.id.topBar)),
                root.findViewById(R.id.dimOverlay), root.findViewById(R.id.bottomNav),
                root.findViewById(R.id.drawerLayout), root.findViewById(R.id.contentLayout),
                root.findViewById(R.id.messageBar), root.findViewById(R.id.navigationView),
                root.findViewById(R.id.fragmentContainer), null,
                root.findViewById(R.id.snackbarContainer), root.findViewById(R.id.scrimView));
    }

    @Override
    public void O() {
    }

    @Override
    public boolean R() {
        // Always false, and O and T have empty bodies, so this binding keeps no dirty state.
        return false;
    }

    @Override
    public void T() {
    }

    @Override
    public boolean W(int localFieldId, int fieldId, Object object) {
        // Returns false for every argument.
        return false;
    }
}
