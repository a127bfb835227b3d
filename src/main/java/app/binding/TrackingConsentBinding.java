package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import com.app.tgtg.R;

/**
 * Base for the tracking consent screen. Its one observed slot is filled by the generated
 * implementation.
 */
public abstract class TrackingConsentBinding extends ViewDataBinding {

    public static final int DEFAULT_ID;

    public TrackingConsentViewModel viewModel;

    public final Button acceptButton;

    public final Button allowSelectionButton;

    public final AppCompatImageView closeIcon;

    public final LinearLayout bottomLayout;

    public final SwitchCompat analyticsSwitch;

    public final SwitchCompat marketingSwitch;

    public final TextView optionalText;

    public final TextView marketingText;

    static {
        DEFAULT_ID = 0;
    }

    public TrackingConsentBinding(Object obj, View view, Button appCompatButton, Button appCompatButton2, AppCompatImageView appCompatImageView,
                                  LinearLayout linearLayout, SwitchCompat switchCompat, SwitchCompat switchCompat2, TextView textViewBold, TextView textViewBold2) {
        // The 1 reserves one observable slot for this binding. The implementation watches the
        // consent settings holder in slot 0.
        super(1, view, obj);
        this.acceptButton = appCompatButton;
        this.allowSelectionButton = appCompatButton2;
        this.closeIcon = appCompatImageView;
        this.bottomLayout = linearLayout;
        this.analyticsSwitch = switchCompat;
        this.marketingSwitch = switchCompat2;
        this.optionalText = textViewBold;
        this.marketingText = textViewBold2;
    }

    /**
     * Implementations store the model and schedule a rebind rather than updating views at once.
     */
    public abstract void setViewModel(TrackingConsentViewModel viewModel);

    public static TrackingConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.cookies_dialog_fragment, parent, attachToParent);
    }
}
