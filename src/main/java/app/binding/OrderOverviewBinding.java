package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.layouts.GooglePayButtonBinding;
import com.app.tgtg.customview.PreferredBuyButton;

/**
 * View binding of checkout_order_overview, the order overview of a parcel checkout.
 */
public final class OrderOverviewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView adressEditBtn;
    public final Button btnBuy;
    public final GooglePayButtonBinding btnGooglePayBlack;
    public final Button btnPaymentOther;
    public final PreferredBuyButton btnPrefBuy;
    public final TextView city;
    public final TextView deliveryDetails;
    public final TextView descriptionInfo;
    public final TextView emailInfo;
    public final ImageButton ibBack;
    public final TextView infoEditBtn;
    public final LinearLayout llPaymentMethods;
    public final TextView nameTv;
    public final TextView parcelTitle;
    public final ImageView phoneIcon;
    public final TextView phoneInfo;
    public final TextView priceLabel;
    public final TextView quantityInfo;
    public final TextView streetName;
    public final TextView streetNameTwo;
    public final TextView timeField;

    public OrderOverviewBinding(ConstraintLayout rootLayout, TextView adressEditBtn, Button btnBuy, GooglePayButtonBinding btnGooglePayBlack, Button btnPaymentOther, PreferredBuyButton btnPrefBuy, TextView city, TextView deliveryDetails, TextView descriptionInfo, TextView emailInfo, ImageButton ibBack, TextView infoEditBtn, LinearLayout llPaymentMethods, TextView nameTv, TextView parcelTitle, ImageView phoneIcon, TextView phoneInfo, TextView priceLabel, TextView quantityInfo, TextView streetName, TextView streetNameTwo, TextView timeField) {
        this.rootLayout = rootLayout;
        this.adressEditBtn = adressEditBtn;
        this.btnBuy = btnBuy;
        this.btnGooglePayBlack = btnGooglePayBlack;
        this.btnPaymentOther = btnPaymentOther;
        this.btnPrefBuy = btnPrefBuy;
        this.city = city;
        this.deliveryDetails = deliveryDetails;
        this.descriptionInfo = descriptionInfo;
        this.emailInfo = emailInfo;
        this.ibBack = ibBack;
        this.infoEditBtn = infoEditBtn;
        this.llPaymentMethods = llPaymentMethods;
        this.nameTv = nameTv;
        this.parcelTitle = parcelTitle;
        this.phoneIcon = phoneIcon;
        this.phoneInfo = phoneInfo;
        this.priceLabel = priceLabel;
        this.quantityInfo = quantityInfo;
        this.streetName = streetName;
        this.streetNameTwo = streetNameTwo;
        this.timeField = timeField;
    }
}
