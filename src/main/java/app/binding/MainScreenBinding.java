/*
 * Holds the views of the main screen: a DrawerLayout with a NavigationView, a content layout with
 * fragment and snackbar containers, a bottom navigation bar, an alert banner, a message bar,
 * overlay views, a nested top-bar binding and a timed tooltip. Most views are passed into the
 * constructor, but the tooltip container and the tooltip background are looked up from the root by
 * id instead. inflate builds the concrete MainScreenBindingImpl from the main_screen layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.MessageBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class MainScreenBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;

    public final AlertBanner alertBanner;

    public final BottomNavigationView bottomNav;

    public final ConstraintLayout contentLayout;

    public final DrawerLayout drawerLayout;

    public final MessageBarView messageBar;
    public final NavigationView navigationView;
    public final FrameLayout fragmentContainer;
    public final FrameLayout snackbarContainer;
    /**
     * menuBar and topBar are typed as Object and AlertBannerPopupBinding rather than
     * View. They are stored as passed.
     */
    public final Object menuBar;
    public final AlertBannerPopupBinding topBar;
    public final View dimOverlay;
    public final View scrimView;
    public final FrameLayout tooltipContainer;
    public final TimedTooltip timedTooltip;

    /** The timed tooltip's layer. */
    public static final class TimedTooltip {
        public final View tooltipBackground;

        /**
         * Package-private, so only code in app.binding can create one.
         */
        TimedTooltip(View tooltipBackground) {
            this.tooltipBackground = tooltipBackground;
        }
    }

    /** Inflates layout main_screen and finds its views. */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container, and the caller must add the returned root to its own
        // hierarchy.
        return new MainScreenBindingImpl(inflater.inflate(R.layout.main_screen, null, false));
    }

    public MainScreenBinding(Object _bindingComponent, View _root, AlertBanner alertBanner,
            AlertBannerPopupBinding topBar,
            View dimOverlay, BottomNavigationView bottomNav,
            DrawerLayout drawerLayout, ConstraintLayout contentLayout, MessageBarView messageBar,
            NavigationView navigationView, FrameLayout fragmentContainer,
            Object menuBar, FrameLayout snackbarContainer,
            View scrimView) {
        super(0, _root, _bindingComponent);
        this.alertBanner = alertBanner;
        this.topBar = topBar;
        this.dimOverlay = dimOverlay;
        this.bottomNav = bottomNav;
        this.drawerLayout = drawerLayout;
        this.contentLayout = contentLayout;
        this.messageBar = messageBar;
        this.navigationView = navigationView;
        this.fragmentContainer = fragmentContainer;
        this.menuBar = menuBar;
        this.snackbarContainer = snackbarContainer;
        this.scrimView = scrimView;
        // findViewById returns null when the id is absent, so tooltipContainer is null for a
        // layout without it; nothing here checks for that.
        this.tooltipContainer = _root.findViewById(R.id.tooltipContainer);
        // A TimedTooltip is always created, even if the background lookup returns null, so
        // timedTooltip is never null, though its tooltipBackground may be.
        this.timedTooltip = new TimedTooltip(_root.findViewById(R.id.tooltipBackground));
    }
}
