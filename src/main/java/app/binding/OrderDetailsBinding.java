/*
 * Concrete data binding for an order details screen with an NPS rating area, order status, price,
 * purchase date, delivery address, contact details, packaging and cancellation info. The public
 * constructor maps thirty-nine slots: the root LinearLayout at 0 plus thirty-eight child views.
 * The private constructor passes a selection of them to RatingBinding in that class's parameter
 * order. The overrides track only a pending rebind through dirtyFlags, and W reports no observed
 * change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.nps_rating_view.NpsRatingView;

public final class OrderDetailsBinding extends RatingBinding {

    /**
     * Maps view ids to slot indices, which run from 1 to 38 with no gaps. The array size of 39 in
     * the public constructor has to stay one above the highest index.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.npsLayout, 1);
        viewIdMap.put(R.id.npsRatingView, 2);
        viewIdMap.put(R.id.statusCard, 3);
        viewIdMap.put(R.id.parentLayout, 4);
        viewIdMap.put(R.id.imStatus, 5);
        viewIdMap.put(R.id.tvStatus, 6);
        viewIdMap.put(R.id.tvOrderID, 7);
        viewIdMap.put(R.id.bigOrderId, 8);
        viewIdMap.put(R.id.orderInfoText, 9);
        viewIdMap.put(R.id.priceLayout, 10);
        viewIdMap.put(R.id.tvQuantityLabel, 11);
        viewIdMap.put(R.id.tvItemName, 12);
        viewIdMap.put(R.id.priceContainer, 13);
        viewIdMap.put(R.id.purchaseInfoLayout, 14);
        viewIdMap.put(R.id.clockIcon, 15);
        viewIdMap.put(R.id.tvPurchaseDate, 16);
        viewIdMap.put(R.id.deliveryAddressLayout, 17);
        viewIdMap.put(R.id.locationIcon, 18);
        viewIdMap.put(R.id.tvAddressHeader, 19);
        viewIdMap.put(R.id.tvAddress1, 20);
        viewIdMap.put(R.id.tvAddress2, 21);
        viewIdMap.put(R.id.tvZipCity, 22);
        viewIdMap.put(R.id.deliveryDetails, 23);
        viewIdMap.put(R.id.userEmailLayout, 24);
        viewIdMap.put(R.id.emailIcon, 25);
        viewIdMap.put(R.id.tvUserEmail, 26);
        viewIdMap.put(R.id.userPhoneLayout, 27);
        viewIdMap.put(R.id.phoneIcon, 28);
        viewIdMap.put(R.id.tvUserPhone, 29);
        viewIdMap.put(R.id.packagingLayout, 30);
        viewIdMap.put(R.id.packagingIcon, 31);
        viewIdMap.put(R.id.tvPackaging, 32);
        viewIdMap.put(R.id.cancelInfoLayout, 33);
        viewIdMap.put(R.id.cancelInfoIcon, 34);
        viewIdMap.put(R.id.tvCancelInfo, 35);
        viewIdMap.put(R.id.tvCancelAction, 36);
        viewIdMap.put(R.id.btnNeedHelp, 37);
        viewIdMap.put(R.id.bottomMarginView, 38);
    }

    public OrderDetailsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 39, null, viewIdMap));
    }

    private OrderDetailsBinding(DataBindingComponent component, View view, Object[] objs) {
        // Unlike FaqItemBinding and ItemCardBinding, this passes the root in slot 0 to the
        // superclass, as the ninth argument. The FrameLayout in slot 1 and the NpsRatingView in
        // slot 2 come right after it. Changing the map's slots without changing these casts would
        // hand views to the wrong parameters or throw ClassCastException.
        super(component, view, (TextView) objs[8], (ImageView) objs[38], (TextView) objs[37], (ImageView) objs[34], (ConstraintLayout) objs[33], (ConstraintLayout) objs[17], (TextView) objs[23], (ImageView) objs[5], (LinearLayout) objs[0], (FrameLayout) objs[1], (NpsRatingView) objs[2], (TextView) objs[9], (LinearLayout) objs[4], (LinearLayout) objs[13], (TextView) objs[20], (TextView) objs[21], (TextView) objs[36], (TextView) objs[35], (TextView) objs[12], (TextView) objs[7], (TextView) objs[32], (TextView) objs[16], (TextView) objs[11], (TextView) objs[6], (TextView) objs[26], (TextView) objs[29], (TextView) objs[22], (ConstraintLayout) objs[24], (ConstraintLayout) objs[27]);
        this.dirtyFlags = -1L;
        ((LinearLayout) objs[0]).setTag(null);
        // Lets code that holds only the root view recover this binding through
        // getTag(R.id.dataBinding).
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean R() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void T() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // T forces bit 1 on and then calls Y, and R returns true until O clears the flags.
        Y();
    }

    @Override
    public boolean W(int index, int i, Object obj) {
        return false;
    }
}
