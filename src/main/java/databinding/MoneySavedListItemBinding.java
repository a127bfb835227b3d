/*
 * Inflates one month's row and caches its views in final fields, each looked up once by id in the
 * private constructor. The text views' names line up with MonthlyTelvaRex's values: monthYear,
 * magicBagCount, originalPrice, moneySpent and telvaRex.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;

/** View binding of money_saved_list_item.xml, one month of the money-saved list. */
public final class MoneySavedListItemBinding {
    private final ConstraintLayout root;
    public final TextView monthYear;
    public final ImageView magicBagIcon;
    public final TextView magicBagCount;
    public final ImageView valueIcon;
    public final TextView originalPrice;
    public final ImageView paidIcon;
    public final TextView moneySpent;
    public final TextView telvaRex;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * findViewById yields null for any id this layout lacks, and the field then stays null.
     */
    private MoneySavedListItemBinding(ConstraintLayout root) {
        this.root = root;
        monthYear = root.findViewById(R.id.monthYear);
        magicBagIcon = root.findViewById(R.id.magicBagIcon);
        magicBagCount = root.findViewById(R.id.magicBagCount);
        valueIcon = root.findViewById(R.id.valueIcon);
        originalPrice = root.findViewById(R.id.originalPrice);
        paidIcon = root.findViewById(R.id.paidIcon);
        moneySpent = root.findViewById(R.id.moneySpent);
        telvaRex = root.findViewById(R.id.telvaRex);
        topDivider = root.findViewById(R.id.topDivider);
        bottomDivider = root.findViewById(R.id.bottomDivider);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static MoneySavedListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies the LayoutParams but is not attached here, so inflate returns the item
        // view rather than the parent.
        View view = inflater.inflate(R.layout.money_saved_list_item, parent, false);
        // Attaching by hand keeps the binding's root the item itself; a null parent with
        // attachToParent true throws NullPointerException.
        if (attachToParent) parent.addView(view);
        return new MoneySavedListItemBinding((ConstraintLayout) view);
    }
}
