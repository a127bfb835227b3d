package app.binding;

import android.widget.LinearLayout;
import com.app.tgtg.customview.MenuItemView;

/**
 * View binding of privacy_view, the privacy settings screen.
 */
public final class PrivacyBinding {
    public final LinearLayout root;
    public final MenuItemView miDeleteAccount;
    public final MenuItemView miExportData;
    public final MenuItemView miPrivacyLink;
    public final MenuItemView miThirdParty;
    public final MenuItemView miTracking;
    public final ButtonHolder toolbar;

    public PrivacyBinding(LinearLayout root, MenuItemView miDeleteAccount, MenuItemView miExportData, MenuItemView miPrivacyLink, MenuItemView miThirdParty, MenuItemView miTracking, ButtonHolder toolbar) {
        this.root = root;
        this.miDeleteAccount = miDeleteAccount;
        this.miExportData = miExportData;
        this.miPrivacyLink = miPrivacyLink;
        this.miThirdParty = miThirdParty;
        this.miTracking = miTracking;
        this.toolbar = toolbar;
    }
}
