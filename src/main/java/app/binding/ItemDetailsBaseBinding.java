package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base binding for the item details screen; each field holds the view passed in the matching
 * constructor position.
 */
public abstract class ItemDetailsBaseBinding extends ViewDataBinding {
    /**
     * Set once in the static block and always 0.
     */
    public static final int ZERO;
    public final LinearLayout bottomNavLayout;
    public final LinearLayout bottomNav;
    public final ImageView bottomNavShadow;
    public final Button btnPositive;
    public final ImageView coverImage;
    public final TextView deliveryTime;
    public final TextView description;
    public final LinearLayout faqItemLayout;
    public final LinearLayout ibBackContainer;
    public final ImageButton ibBack;
    public final LinearLayout ibShareContainer;
    public final ImageButton ibShare;
    public final TextView itemCount;
    public final TextView itemDetailsNameTv;
    public final TextView itemNameTopTv;
    public final NestedScrollView itemViewScrollView;
    public final LinearLayout mainContentLayout;
    public final MotionLayout motionLayout;
    public final TextView statusMnu;
    public final TextView tvOldPriceMnu;
    public final TextView tvPriceMnu;

    static {
        ZERO = 0;
    }

    /**
     * Arguments are positional and many share a type, so swapping two LinearLayout or TextView
     * arguments still compiles but binds the wrong view to a field.
     */
    public ItemDetailsBaseBinding(Object bindingComponent, View root,
            LinearLayout bottomNavLayout, LinearLayout bottomNav, ImageView bottomNavShadow,
            Button btnPositive, ImageView coverImage, TextView deliveryTime, TextView description,
            LinearLayout faqItemLayout, LinearLayout ibBackContainer, ImageButton ibBack,
            LinearLayout ibShareContainer, ImageButton ibShare, TextView itemCount,
            TextView itemDetailsNameTv, TextView itemNameTopTv, NestedScrollView itemViewScrollView,
            LinearLayout mainContentLayout, MotionLayout motionLayout, TextView statusMnu,
            TextView tvOldPriceMnu, TextView tvPriceMnu) {
        // Passes 0 here; FavoritesBaseBinding passes 1, matching the one local field its subclass
        // handles in W.
        super(0, root, bindingComponent);
        this.bottomNavLayout = bottomNavLayout;
        this.bottomNav = bottomNav;
        this.bottomNavShadow = bottomNavShadow;
        this.btnPositive = btnPositive;
        this.coverImage = coverImage;
        this.deliveryTime = deliveryTime;
        this.description = description;
        this.faqItemLayout = faqItemLayout;
        this.ibBackContainer = ibBackContainer;
        this.ibBack = ibBack;
        this.ibShareContainer = ibShareContainer;
        this.ibShare = ibShare;
        this.itemCount = itemCount;
        this.itemDetailsNameTv = itemDetailsNameTv;
        this.itemNameTopTv = itemNameTopTv;
        this.itemViewScrollView = itemViewScrollView;
        this.mainContentLayout = mainContentLayout;
        this.motionLayout = motionLayout;
        this.statusMnu = statusMnu;
        this.tvOldPriceMnu = tvOldPriceMnu;
        this.tvPriceMnu = tvPriceMnu;
    }

    public static ItemDetailsBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.manufacturer_item_details, null, false);
    }
}
