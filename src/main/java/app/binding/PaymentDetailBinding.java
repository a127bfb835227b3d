package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.app.tgtg.customview.TGTGLoadingView;

/**
 * View binding of payment_detail_view, the payment methods and vouchers screen.
 */
public final class PaymentDetailBinding {
    public final ConstraintLayout root;
    public final CardView clAddVoucher;
    public final ConstraintLayout clOtherMethods;
    public final LinearLayout expiredLayout;
    public final LinearLayout llAcceptedPaymentTypes;
    public final TGTGLoadingView loadingAnimation;
    public final RecyclerView rvActiveVouchers;
    public final RecyclerView rvExpiredPaymentMethods;
    public final RecyclerView rvPaymentMethods;
    public final ScrollView scrollView;
    public final ButtonHolder toolbar;
    public final TextView tvAddCardLabel;
    public final TextView tvAddVoucherLabel;

    public PaymentDetailBinding(ConstraintLayout root, CardView clAddVoucher, ConstraintLayout clOtherMethods, LinearLayout expiredLayout, LinearLayout llAcceptedPaymentTypes, TGTGLoadingView loadingAnimation, RecyclerView rvActiveVouchers, RecyclerView rvExpiredPaymentMethods, RecyclerView rvPaymentMethods, ScrollView scrollView, ButtonHolder toolbar, TextView tvAddCardLabel, TextView tvAddVoucherLabel) {
        this.root = root;
        this.clAddVoucher = clAddVoucher;
        this.clOtherMethods = clOtherMethods;
        this.expiredLayout = expiredLayout;
        this.llAcceptedPaymentTypes = llAcceptedPaymentTypes;
        this.loadingAnimation = loadingAnimation;
        this.rvActiveVouchers = rvActiveVouchers;
        this.rvExpiredPaymentMethods = rvExpiredPaymentMethods;
        this.rvPaymentMethods = rvPaymentMethods;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvAddCardLabel = tvAddCardLabel;
        this.tvAddVoucherLabel = tvAddVoucherLabel;
    }
}
