package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.app.tgtg.customview.GenericErrorView;

/**
 * View binding of two layouts: activity_money_saved (the money-saved screen) and payment_option_list_item (one payment option); the fields of the other layout are null.
 */
public final class PaymentOptionBinding {
    public final View root;
    public final BottomNavBinding bottomNav;
    public final Button btnNoMagicBagsSaved;
    public final GenericErrorView errorView;
    public final TextView message;
    public final RecyclerView rvTelvaRex;
    public final ToolbarViewBinding toolbar;
    public final ImageView arrow;
    public final LinearLayout expiredTag;
    public final ImageView icon;
    public final LinearLayout item;
    public final TextView title;
    public final ImageView trashCan;

    public PaymentOptionBinding(ConstraintLayout root, BottomNavBinding bottomNav, Button btnNoMagicBagsSaved, GenericErrorView errorView, TextView message, RecyclerView rvTelvaRex, ToolbarViewBinding toolbar) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.btnNoMagicBagsSaved = btnNoMagicBagsSaved;
        this.errorView = errorView;
        this.message = message;
        this.rvTelvaRex = rvTelvaRex;
        this.toolbar = toolbar;
        this.arrow = null;
        this.expiredTag = null;
        this.icon = null;
        this.item = null;
        this.title = null;
        this.trashCan = null;
    }

    public PaymentOptionBinding(RelativeLayout itemRoot, ImageView arrow, LinearLayout expiredTag, ImageView icon, LinearLayout item, TextView title, ImageView trashCan) {
        this.arrow = arrow;
        this.expiredTag = expiredTag;
        this.icon = icon;
        this.item = item;
        this.title = title;
        this.trashCan = trashCan;
        this.root = itemRoot;
        this.bottomNav = null;
        this.btnNoMagicBagsSaved = null;
        this.errorView = null;
        this.message = null;
        this.rvTelvaRex = null;
        this.toolbar = null;
    }
}
