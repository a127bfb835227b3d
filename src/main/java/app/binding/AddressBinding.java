package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of item_view_address, the store address module of the item screen.
 */
public final class AddressBinding {
    public final TextView storeAdress;
    public final RelativeLayout storeInfoLayout;

    public AddressBinding(TextView storeAdress, RelativeLayout storeInfoLayout) {
        this.storeAdress = storeAdress;
        this.storeInfoLayout = storeInfoLayout;
    }
}
