package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.app.tgtg.customview.MenuItemView;

/**
 * View binding of profile_view, the profile screen.
 */
public final class EmailCodeAccessBinding {
    public final LinearLayout root;
    public final MenuItemView miCountry;
    public final MenuItemView miEmail;
    public final MenuItemView miLogout;
    public final MenuItemView miName;
    public final MenuItemView miNotificationSettings;
    public final MenuItemView miPhoneNumber;
    public final MenuItemView miPrivacy;
    public final MenuItemView miUnlockedStores;
    public final ConstraintLayout alriVel;
    public final ScrollView svMenuItems;
    public final ButtonHolder toolbar;
    public final TextView tvPersonalDetailsHeader;
    public final TextView tvVersion;

    public EmailCodeAccessBinding(LinearLayout root, MenuItemView miCountry, MenuItemView miEmail, MenuItemView miLogout, MenuItemView miName, MenuItemView miNotificationSettings, MenuItemView miPhoneNumber, MenuItemView miPrivacy, MenuItemView miUnlockedStores, ConstraintLayout alriVel, ScrollView svMenuItems, ButtonHolder toolbar, TextView tvPersonalDetailsHeader, TextView tvVersion) {
        this.root = root;
        this.miCountry = miCountry;
        this.miEmail = miEmail;
        this.miLogout = miLogout;
        this.miName = miName;
        this.miNotificationSettings = miNotificationSettings;
        this.miPhoneNumber = miPhoneNumber;
        this.miPrivacy = miPrivacy;
        this.miUnlockedStores = miUnlockedStores;
        this.alriVel = alriVel;
        this.svMenuItems = svMenuItems;
        this.toolbar = toolbar;
        this.tvPersonalDetailsHeader = tvPersonalDetailsHeader;
        this.tvVersion = tvVersion;
    }
}
