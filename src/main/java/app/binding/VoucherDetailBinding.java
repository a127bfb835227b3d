/*
 * inflate() builds the voucher details layout with no parent and looks up each required child by
 * id through require(). It then hands the views to the constructor, which stores them in final
 * fields. The toolbar's container, back button and title are grouped in a nested Toolbar object. A
 * missing id makes inflate() throw before any binding exists, so a binding it returns holds no
 * null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

/**
 * View binding of voucher_detail, the voucher details screen. The root is held twice, as root and
 * as rootLayout.
 */
public final class VoucherDetailBinding {
    public final LinearLayout root;
    public final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final ImageView ivImage;
    public final TextView tvVoucherTitle;
    public final TextView tvStatusBanner;
    public final TextView tvDescription;
    public final TextView tvMealCount;
    public final TextView tvMaxPrice;
    public final TextView tvValidDate;
    public final TextView tvViewAdditionalDetails;
    public final TextView tvTermsLink;
    public final Button btnUseVoucher;

    /** The toolbar row: its container, back button and title. */
    public static final class Toolbar {
        public final LinearLayout container;
        public final ImageButton ivToolbarBack;
        public final TextView tvToolbarTitle;

        /**
         * Stores the three toolbar views as given; inflate() fills them from the toolbar,
         * ivToolbarBack and tvToolbarTitle ids.
         */
        public Toolbar(LinearLayout container, ImageButton ivToolbarBack, TextView tvToolbarTitle) {
            this.container = container;
            this.ivToolbarBack = ivToolbarBack;
            this.tvToolbarTitle = tvToolbarTitle;
        }
    }

    public VoucherDetailBinding(LinearLayout root, Toolbar toolbar, ImageView ivImage, TextView tvVoucherTitle, TextView tvStatusBanner, TextView tvDescription, TextView tvMealCount, TextView tvMaxPrice, TextView tvValidDate, TextView tvViewAdditionalDetails, TextView tvTermsLink, Button btnUseVoucher) {
        this.root = root;
        // rootLayout gets the same reference as root; there is no separate parameter for it.
        this.rootLayout = root;
        this.toolbar = toolbar;
        this.ivImage = ivImage;
        this.tvVoucherTitle = tvVoucherTitle;
        this.tvStatusBanner = tvStatusBanner;
        this.tvDescription = tvDescription;
        this.tvMealCount = tvMealCount;
        this.tvMaxPrice = tvMaxPrice;
        this.tvValidDate = tvValidDate;
        this.tvViewAdditionalDetails = tvViewAdditionalDetails;
        this.tvTermsLink = tvTermsLink;
        this.btnUseVoucher = btnUseVoucher;
    }

    /** Inflated without a parent; the first view missing is named in the exception. */
    public static VoucherDetailBinding inflate(LayoutInflater inflater) {
        // The whole inflated view is cast to LinearLayout, so the layout's root element must be
        // one.
        View view = inflater.inflate(R.layout.voucher_detail, (ViewGroup) null, false);
        // Java evaluates these arguments left to right, so the ids are checked in this order. The
        // first missing one, starting with toolbar, ends inflation. A found view of the wrong type
        // throws ClassCastException at its cast instead.
        return new VoucherDetailBinding(
                (LinearLayout) view,
                new Toolbar(
                        (LinearLayout) require(view, R.id.toolbar),
                        (ImageButton) require(view, R.id.ivToolbarBack),
                        (TextView) require(view, R.id.tvToolbarTitle)),
                (ImageView) require(view, R.id.ivImage),
                (TextView) require(view, R.id.tvVoucherTitle),
                (TextView) require(view, R.id.tvStatusBanner),
                (TextView) require(view, R.id.tvDescription),
                (TextView) require(view, R.id.tvMealCount),
                (TextView) require(view, R.id.tvMaxPrice),
                (TextView) require(view, R.id.tvValidDate),
                (TextView) require(view, R.id.tvViewAdditionalDetails),
                (TextView) require(view, R.id.tvTermsLink),
                (Button) require(view, R.id.btnUseVoucher));
    }

    private static View require(View root, int id) {
        // findChildViewById searches the children of root, so root's own id is never matched here.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // For example, a layout without tvMealCount fails with this message followed by the
            // full resource name of that id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
