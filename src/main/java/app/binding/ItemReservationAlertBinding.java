package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of item_reservation_alert_view_layout, an alert shown on the item screen.
 */
public abstract class ItemReservationAlertBinding extends ViewDataBinding {
    public final ImageView ivAlertImg;
    public final TextView tvAlertTitle;
    public final TextView tvAlertText;

    public ItemReservationAlertBinding(Object bindingComponent, View view, ImageView ivAlertImg, TextView tvAlertTitle, TextView tvAlertText) {
        super(0, view, bindingComponent);
        this.ivAlertImg = ivAlertImg;
        this.tvAlertTitle = tvAlertTitle;
        this.tvAlertText = tvAlertText;
    }

    public static ItemReservationAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_reservation_alert_view_layout, parent, attachToParent);
    }
}
