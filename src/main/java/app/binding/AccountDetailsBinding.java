/*
 * Inflates the account details layout without attaching it and looks up its views once into final
 * fields. The toolbar's title and cancel button are grouped in a nested holder and searched under
 * the toolbar row only. After inflate, the caller adds getRoot() to a parent itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.customview.MenuItemView;

/** View binding of account_details.xml, the account details menu. */
public final class AccountDetailsBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ScrollView svMenuItems;
    public final MenuItemView miMyProfile;
    public final MenuItemView miPaymentMethods;

    /** The included toolbar: its row, title and cancel button. */
    public static final class Toolbar {
        public final LinearLayout toolbar;
        public final TextView toolbarTitle;
        public final ImageButton toolbarCancel;

        /**
         * Package-private, so only the enclosing binding builds it, from the row found by
         * R.id.toolbar.
         */
        Toolbar(LinearLayout toolbar) {
            this.toolbar = toolbar;
            this.toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            this.toolbarCancel = toolbar.findViewById(R.id.toolbarCancel);
        }
    }

    private AccountDetailsBinding(LinearLayout root) {
        this.root = root;
        // If the layout lacks R.id.toolbar, findViewById gives null and the Toolbar constructor's
        // own lookups throw a NullPointerException here.
        toolbar = new Toolbar(root.findViewById(R.id.toolbar));
        svMenuItems = root.findViewById(R.id.svMenuItems);
        miMyProfile = root.findViewById(R.id.miMyProfile);
        miPaymentMethods = root.findViewById(R.id.miPaymentMethods);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AccountDetailsBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's root element is a LinearLayout; any other root throws
        // ClassCastException. With a null parent, attach must stay false.
        return new AccountDetailsBinding((LinearLayout) inflater.inflate(R.layout.account_details, null, false));
    }
}
