package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.tasks2.CompositeHandler;
import com.app.tgtg.customview.PreferredBuyButton;

/**
 * View binding of embedded_checkout, the checkout sheet; btnGooglePayBlack is null where the layout has no Google Pay button.
 */
public final class EmbeddedCheckoutBinding {
    public final CoordinatorLayout root;
    public final Button btnAllergensPositive;
    public final Button btnBuy;
    public final Button btnGoBack;
    public final CompositeHandler btnGooglePayBlack;
    public final Button btnPaymentOther;
    public final PreferredBuyButton btnPrefBuy;
    public final ToggleButton donationOne;
    public final LinearLayout donationQuantitySelector;
    public final ToggleButton donationThree;
    public final ToggleButton donationTwo;
    public final ImageView ivDecreaseQuantity;
    public final ImageView ivIncreaseQuantity;
    public final View line3;
    public final LinearLayout ll3dsWarning;
    public final LinearLayout llAllergens;
    public final LinearLayout llAllergensList;
    public final LinearLayout llCheckout;
    public final FrameLayout llContainer;
    public final LinearLayout llFeeWarning;
    public final LinearLayout llPaymentMethods;
    public final LinearLayout llPaymentOptions;
    public final LinearLayout oldLayout;
    public final RecyclerView optionList;
    public final LinearLayout pickup;
    public final LinearLayout priceLoader;
    public final ListView priceParts;
    public final LinearLayout quantityAndPrice;
    public final LinearLayout quantitySelector;
    public final TextView tvItemName;
    public final TextView tvMaxQuantity;
    public final TextView tvPickupTime;
    public final TextView tvSelectQuantity;
    public final TextView tvSelectedQuantity;
    public final TextView tvStoreName;
    public final TextView tvTerms;

    public EmbeddedCheckoutBinding(CoordinatorLayout root, Button btnAllergensPositive, Button btnBuy, Button btnGoBack, CompositeHandler btnGooglePayBlack, Button btnPaymentOther, PreferredBuyButton btnPrefBuy, ToggleButton donationOne, LinearLayout donationQuantitySelector, ToggleButton donationThree, ToggleButton donationTwo, ImageView ivDecreaseQuantity, ImageView ivIncreaseQuantity, View line3, LinearLayout ll3dsWarning, LinearLayout llAllergens, LinearLayout llAllergensList, LinearLayout llCheckout, FrameLayout llContainer, LinearLayout llFeeWarning, LinearLayout llPaymentMethods, LinearLayout llPaymentOptions, LinearLayout oldLayout, RecyclerView optionList, LinearLayout pickup, LinearLayout priceLoader, ListView priceParts, LinearLayout quantityAndPrice, LinearLayout quantitySelector, TextView tvItemName, TextView tvMaxQuantity, TextView tvPickupTime, TextView tvSelectQuantity, TextView tvSelectedQuantity, TextView tvStoreName, TextView tvTerms) {
        this.root = root;
        this.btnAllergensPositive = btnAllergensPositive;
        this.btnBuy = btnBuy;
        this.btnGoBack = btnGoBack;
        this.btnGooglePayBlack = btnGooglePayBlack;
        this.btnPaymentOther = btnPaymentOther;
        this.btnPrefBuy = btnPrefBuy;
        this.donationOne = donationOne;
        this.donationQuantitySelector = donationQuantitySelector;
        this.donationThree = donationThree;
        this.donationTwo = donationTwo;
        this.ivDecreaseQuantity = ivDecreaseQuantity;
        this.ivIncreaseQuantity = ivIncreaseQuantity;
        this.line3 = line3;
        this.ll3dsWarning = ll3dsWarning;
        this.llAllergens = llAllergens;
        this.llAllergensList = llAllergensList;
        this.llCheckout = llCheckout;
        this.llContainer = llContainer;
        this.llFeeWarning = llFeeWarning;
        this.llPaymentMethods = llPaymentMethods;
        this.llPaymentOptions = llPaymentOptions;
        this.oldLayout = oldLayout;
        this.optionList = optionList;
        this.pickup = pickup;
        this.priceLoader = priceLoader;
        this.priceParts = priceParts;
        this.quantityAndPrice = quantityAndPrice;
        this.quantitySelector = quantitySelector;
        this.tvItemName = tvItemName;
        this.tvMaxQuantity = tvMaxQuantity;
        this.tvPickupTime = tvPickupTime;
        this.tvSelectQuantity = tvSelectQuantity;
        this.tvSelectedQuantity = tvSelectedQuantity;
        this.tvStoreName = tvStoreName;
        this.tvTerms = tvTerms;
    }
}
