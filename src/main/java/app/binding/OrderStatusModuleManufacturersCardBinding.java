/*
 * Holds the views of a manufacturer order's card. inflate inflates
 * order_status_module_manufacturers_card, and the private constructor looks each view up by id
 * under the root LinearLayout. Each view goes into a field whose name often differs from its id,
 * so trace a field by the id it reads. An id absent from the layout leaves its field null, because
 * findViewById returns null and nothing here checks it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.nps_rating_view.NpsRatingView;

/** View binding of order_status_module_manufacturers_card.xml, a manufacturer order's card, under the names its card uses. */
public final class OrderStatusModuleManufacturersCardBinding {
    public final LinearLayout root;
    public final FrameLayout ratingFrame;
    public final NpsRatingView npsRatingView;
    public final LinearLayout optionsLayout;
    public final ImageView thumbIcon;
    public final TextView optionTen;
    public final TextView tvOrderID;
    public final TextView bigOrderId;
    public final TextView commentLabel;
    public final TextView optionNine;
    public final TextView optionFive;
    public final LinearLayout actionsLayout;
    public final TextView optionEight;
    public final ConstraintLayout bottomCard;
    public final TextView optionOne;
    public final TextView optionTwo;
    public final TextView footerLabel;
    public final TextView questionText;
    public final ConstraintLayout footerCard;
    public final TextView submitLabel;
    public final ConstraintLayout extraCard;
    public final TextView skipLabel;
    public final TextView optionSeven;
    public final ConstraintLayout topCard;
    public final ImageView logoIcon;
    public final TextView optionFour;
    public final TextView tvCancelAction;
    public final TextView btnNeedHelp;
    public final ImageView closeIcon;

    /**
     * Private, so inflate is the only way to build this binding.
     */
    private OrderStatusModuleManufacturersCardBinding(LinearLayout root) {
        this.root = root;
        // ratingFrame reads npsLayout, and npsRatingView reads the view of the same name.
        ratingFrame = root.findViewById(R.id.npsLayout);
        npsRatingView = root.findViewById(R.id.npsRatingView);
        // optionsLayout reads parentLayout, thumbIcon reads imStatus, and optionTen reads
        // tvStatus.
        optionsLayout = root.findViewById(R.id.parentLayout);
        thumbIcon = root.findViewById(R.id.imStatus);
        optionTen = root.findViewById(R.id.tvStatus);
        tvOrderID = root.findViewById(R.id.tvOrderID);
        bigOrderId = root.findViewById(R.id.bigOrderId);
        // commentLabel reads orderInfoText, optionNine reads tvQuantityLabel, and optionFive reads
        // tvItemName.
        commentLabel = root.findViewById(R.id.orderInfoText);
        optionNine = root.findViewById(R.id.tvQuantityLabel);
        optionFive = root.findViewById(R.id.tvItemName);
        // actionsLayout reads priceContainer, and optionEight reads tvPurchaseDate.
        actionsLayout = root.findViewById(R.id.priceContainer);
        optionEight = root.findViewById(R.id.tvPurchaseDate);
        // bottomCard reads deliveryAddressLayout; optionOne, optionTwo and footerLabel read the
        // three address lines tvAddress1, tvAddress2 and tvZipCity.
        bottomCard = root.findViewById(R.id.deliveryAddressLayout);
        optionOne = root.findViewById(R.id.tvAddress1);
        optionTwo = root.findViewById(R.id.tvAddress2);
        footerLabel = root.findViewById(R.id.tvZipCity);
        // questionText reads deliveryDetails; footerCard and submitLabel read the email layout and
        // text; extraCard and skipLabel read the phone layout and text.
        questionText = root.findViewById(R.id.deliveryDetails);
        footerCard = root.findViewById(R.id.userEmailLayout);
        submitLabel = root.findViewById(R.id.tvUserEmail);
        extraCard = root.findViewById(R.id.userPhoneLayout);
        skipLabel = root.findViewById(R.id.tvUserPhone);
        // optionSeven reads tvPackaging; topCard, logoIcon and optionFour read the cancel-info
        // layout, icon and text.
        optionSeven = root.findViewById(R.id.tvPackaging);
        topCard = root.findViewById(R.id.cancelInfoLayout);
        logoIcon = root.findViewById(R.id.cancelInfoIcon);
        optionFour = root.findViewById(R.id.tvCancelInfo);
        tvCancelAction = root.findViewById(R.id.tvCancelAction);
        btnNeedHelp = root.findViewById(R.id.btnNeedHelp);
        // The generic findViewById result is cast to ImageView on assignment, so bottomMarginView
        // must be an ImageView or this throws ClassCastException.
        closeIcon = root.findViewById(R.id.bottomMarginView);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static OrderStatusModuleManufacturersCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns parent rather than the new
        // card.
        View root = inflater.inflate(R.layout.order_status_module_manufacturers_card, parent, attachToParent);
        if (attachToParent) {
            // The card is added last, so it is parent's last child. Example: after inflation
            // parent has 3 children, and getChildAt(2) is the card.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        // The card's root must be a LinearLayout, or this cast throws before any lookup.
        return new OrderStatusModuleManufacturersCardBinding((LinearLayout) root);
    }
}
