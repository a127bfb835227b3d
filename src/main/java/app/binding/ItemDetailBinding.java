/*
 * Groups the views of an item detail screen into one object. These include module views for
 * address, rating, info, description, packaging, sold-out state and nearby stores, along with
 * buttons, layouts and a NestedScrollView. It is a plain holder, not a ViewDataBinding: the single
 * constructor only copies its arguments into final fields and performs no lookup or null check.
 * Because many parameters share a type with others, callers must pass views in exactly the
 * declared order; swapping two LinearLayouts or two TextViews compiles and silently binds the
 * wrong view.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.app.tgtg.activities.itemview.modules.DescriptionModuleView;
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView;
import com.app.tgtg.activities.itemview.modules.ItemInfoModuleView;
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView;
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleViewExp;
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView;
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView;
import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.customview.MessageBarView;

public final class ItemDetailBinding {
    public final ItemAddressModuleView addressModule;
    public final ImageButton backButton;
    public final ImageView banner;
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final ItemRatingModuleView ratingModule;
    public final LinearLayout topLayout;
    public final LinearLayout footerLayout;
    public final ImageButton favoriteButton;
    public final FavoriteIconView favoriteIcon;
    public final LinearLayout heroImage;
    /**
     * image is typed TextView and is filled from the sixth parameter.
     */
    public final TextView image;
    /**
     * infoLayout is an ImageView and receives the fifth parameter.
     */
    public final ImageView infoLayout;
    public final ItemInfoModuleView infoModule;
    public final DescriptionModuleView descriptionModule;
    public final TextView itemPriceText;
    public final TextView itemTitleText;
    /**
     * itemPriceText2 holds the PackagingInfoModuleView passed as itemIdText.
     */
    public final PackagingInfoModuleView itemPriceText2;
    /**
     * itemDescriptionText holds a MessageBarView, not a TextView.
     */
    public final MessageBarView itemDescriptionText;
    public final SoldOutStateModuleView soldOutModule;
    public final TextView pickupRow;
    public final NearByStoresModuleViewExp storesModule;
    public final ConstraintLayout packagingLayout;
    public final LinearLayout storeLayout;
    public final TextView storeNameText;
    public final ImageView headerState;
    public final FrameLayout overlay;
    public final LinearLayout packagingModule;
    public final ResourceLoader buttonHolder;
    public final LinearLayout reserveLayout;
    public final TextView quantityText;
    /**
     * motionLayout is assigned from the motionLayout2 parameter, the twenty-fourth argument.
     */
    public final MotionLayout motionLayout;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;
    public final NestedScrollView scrollView;

    public ItemDetailBinding(
            MotionLayout motionLayout,
            ItemAddressModuleView addressModule,
            LinearLayout linearLayout,
            LinearLayout topLayout,
            ImageView infoLayout,
            TextView image,
            Button actionButton,
            ImageView banner,
            DescriptionModuleView descriptionModule,
            ResourceLoader buttonHolder,
            LinearLayout packagingModule,
            RelativeLayout relativeLayout,
            TextView quantityText,
            ImageButton backButton,
            LinearLayout heroImage,
            LinearLayout footerLayout,
            ImageButton favoriteButton,
            LinearLayout storeLayout,
            ItemInfoModuleView infoModule,
            FavoriteIconView favoriteIcon,
            NestedScrollView scrollView,
            ImageView headerState,
            MessageBarView itemDescriptionText,
            MotionLayout motionLayout2,
            FrameLayout overlay,
            NearByStoresModuleViewExp storesModule,
            ConstraintLayout packagingLayout,
            TextView priceText,
            LinearLayout moduleContainer,
            PackagingInfoModuleView itemIdText,
            ItemRatingModuleView itemRatingText,
            SoldOutStateModuleView soldOutModule,
            TextView itemTitleText,
            LinearLayout action_view,
            TextView storeNameText,
            TextView itemAddressText) {
        // Several parameters land in fields with other names: priceText goes to itemPriceText,
        // moduleContainer to contentLayout, itemRatingText to ratingModule, itemTitleText to
        // pickupRow, action_view to reserveLayout and itemAddressText to itemTitleText.
        this.addressModule = addressModule;
        this.linearLayout = linearLayout;
        this.topLayout = topLayout;
        this.infoLayout = infoLayout;
        this.image = image;
        this.actionButton = actionButton;
        this.banner = banner;
        this.descriptionModule = descriptionModule;
        this.buttonHolder = buttonHolder;
        this.packagingModule = packagingModule;
        this.relativeLayout = relativeLayout;
        this.quantityText = quantityText;
        this.backButton = backButton;
        this.heroImage = heroImage;
        this.footerLayout = footerLayout;
        this.favoriteButton = favoriteButton;
        this.storeLayout = storeLayout;
        this.infoModule = infoModule;
        this.favoriteIcon = favoriteIcon;
        this.scrollView = scrollView;
        this.headerState = headerState;
        this.itemDescriptionText = itemDescriptionText;
        this.motionLayout = motionLayout2;
        this.overlay = overlay;
        this.storesModule = storesModule;
        this.packagingLayout = packagingLayout;
        // Worked case: the 28th argument goes to itemPriceText, while the 33rd argument, named
        // itemTitleText, goes to pickupRow rather than to the field itemTitleText.
        this.itemPriceText = priceText;
        this.contentLayout = moduleContainer;
        this.itemPriceText2 = itemIdText;
        this.ratingModule = itemRatingText;
        this.soldOutModule = soldOutModule;
        this.pickupRow = itemTitleText;
        this.reserveLayout = action_view;
        this.storeNameText = storeNameText;
        this.itemTitleText = itemAddressText;
    }
}
