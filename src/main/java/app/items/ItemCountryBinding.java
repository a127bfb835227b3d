/*
 * Wraps an inflated country row. bind casts the given view to the root LinearLayout and finds the
 * country name view inside it, keeping both for the caller.
 */
package app.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tgtg.R;

/** View binding of item_country.xml, one row of the country list. */
public final class ItemCountryBinding {
    private final LinearLayout root;
    public final TextView countryName;

    private ItemCountryBinding(LinearLayout root, TextView countryName) {
        this.root = root;
        this.countryName = countryName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemCountryBinding bind(View view) {
        // A root view that is not a LinearLayout fails here with a ClassCastException.
        return new ItemCountryBinding((LinearLayout) view, view.findViewById(R.id.countryName));
    }
}
