package app.binding;

import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.customview.GenericErrorView;

/** View binding of activity_co2e_saved.xml, built by Co2eSavedActivity from its looked-up views. */
public final class Co2eSavedBinding {
    private final ConstraintLayout root;
    public final BottomNavBinding header;
    public final ScrollView scrollView;
    public final GenericErrorView errorView;
    public final Co2eSavedRowBinding electricity;
    public final Co2eSavedRowBinding hotCoffee;
    public final Co2eSavedRowBinding showering;
    public final Co2eSavedRowBinding phone;
    public final Co2eSavedToolbarBinding toolbar;

    public Co2eSavedBinding(ConstraintLayout root, BottomNavBinding header, ScrollView scrollView, GenericErrorView errorView,
            Co2eSavedRowBinding electricity, Co2eSavedRowBinding hotCoffee, Co2eSavedRowBinding showering,
            Co2eSavedRowBinding phone, Co2eSavedToolbarBinding toolbar) {
        this.root = root;
        this.header = header;
        this.scrollView = scrollView;
        this.errorView = errorView;
        this.electricity = electricity;
        this.hotCoffee = hotCoffee;
        this.showering = showering;
        this.phone = phone;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
