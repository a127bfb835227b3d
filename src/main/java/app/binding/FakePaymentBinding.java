package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fake_door_with_voucher_popup, the dialog shown for a payment method that is not offered yet.
 */
public final class FakePaymentBinding {
    public final ConstraintLayout root;
    public final Button negativeBtn;
    public final Button okBtn;
    public final ImageView paymentIcon;
    public final TextView title;
    public final TextView voucherInfo;

    public FakePaymentBinding(ConstraintLayout root, Button negativeBtn, Button okBtn, ImageView paymentIcon, TextView title, TextView voucherInfo) {
        this.root = root;
        this.negativeBtn = negativeBtn;
        this.okBtn = okBtn;
        this.paymentIcon = paymentIcon;
        this.title = title;
        this.voucherInfo = voucherInfo;
    }
}
