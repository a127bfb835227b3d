package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.app.tgtg.customview.FavoriteIconView;

/**
 * View binding of item_list_map_single_store_exp, a store card of the map list.
 */
public final class SingleStoreItemBinding {
    public final CardView cvStore;
    public final TextView distance;
    public final View distanceSeparator;
    public final FavoriteIconView favIcon;
    public final LinearLayout gradient;
    public final TextView itemName;
    public final TextView itemRating;
    public final ImageView ivStoreCoverImage;
    public final ImageView ivStoreLogo;
    public final ImageView ratingIcon;
    public final View space;
    public final LinearLayout stockLayout;
    public final TextView storeName;
    public final TextView tvNew;
    public final TextView tvOldPrice;
    public final TextView tvPickupTimes;
    public final TextView tvPrice;
    public final TextView tvStockText;

    public SingleStoreItemBinding(CardView cvStore, TextView distance, View distanceSeparator, FavoriteIconView favIcon, LinearLayout gradient, TextView itemName, TextView itemRating, ImageView ivStoreCoverImage, ImageView ivStoreLogo, ImageView ratingIcon, View space, LinearLayout stockLayout, TextView storeName, TextView tvNew, TextView tvOldPrice, TextView tvPickupTimes, TextView tvPrice, TextView tvStockText) {
        this.cvStore = cvStore;
        this.distance = distance;
        this.distanceSeparator = distanceSeparator;
        this.favIcon = favIcon;
        this.gradient = gradient;
        this.itemName = itemName;
        this.itemRating = itemRating;
        this.ivStoreCoverImage = ivStoreCoverImage;
        this.ivStoreLogo = ivStoreLogo;
        this.ratingIcon = ratingIcon;
        this.space = space;
        this.stockLayout = stockLayout;
        this.storeName = storeName;
        this.tvNew = tvNew;
        this.tvOldPrice = tvOldPrice;
        this.tvPickupTimes = tvPickupTimes;
        this.tvPrice = tvPrice;
        this.tvStockText = tvStockText;
    }
}
