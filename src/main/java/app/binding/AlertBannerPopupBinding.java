/*
 * Holds the alert banner popup's views, each looked up once by id under the given root, which is
 * itself kept as container. Nothing is inflated here, because the caller supplies the root. A view
 * whose id is missing under that root leaves its field null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tgtg.R;

/** The views of the alert banner's popup (layout alert_banner_popup), found under its root. */
public final class AlertBannerPopupBinding {
    public final View container;
    public final View popupBackground;
    public final View popupHeader;
    public final View popupFooter;
    public final View shadow;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView messageText;
    public final TextView subtitleView;
    public final TextView actionButton;
    public final View dismissButton;

    public AlertBannerPopupBinding(View root) {
        this.container = root;
        this.popupBackground = root.findViewById(R.id.popupBackground);
        this.popupHeader = root.findViewById(R.id.popupHeader);
        this.popupFooter = root.findViewById(R.id.popupFooter);
        // Field names differ from the ids: shadow is R.id.popupShadow, iconView is R.id.popupIcon,
        // and so on. Trace a view by its id rather than by its field name.
        this.shadow = root.findViewById(R.id.popupShadow);
        this.iconView = root.findViewById(R.id.popupIcon);
        this.titleText = root.findViewById(R.id.popupTitle);
        this.descriptionText = root.findViewById(R.id.popupDescription);
        this.messageText = root.findViewById(R.id.popupMessage);
        this.subtitleView = root.findViewById(R.id.popupSubtitle);
        this.actionButton = root.findViewById(R.id.popupAction);
        this.dismissButton = root.findViewById(R.id.popupDismiss);
    }
}
