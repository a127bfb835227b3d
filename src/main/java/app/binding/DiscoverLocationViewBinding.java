package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of discover_location_view, the location row at the top of the discover and browse screens.
 */
public abstract class DiscoverLocationViewBinding extends ViewDataBinding {
    public final FrameLayout discoverLocationPicker;
    public final ImageView locationIcon;
    public final TextView subtitle;
    public final TextView distanceText;

    public DiscoverLocationViewBinding(Object bindingComponent, View view, FrameLayout discoverLocationPicker, ImageView locationIcon, TextView subtitle, TextView distanceText) {
        super(0, view, bindingComponent);
        this.discoverLocationPicker = discoverLocationPicker;
        this.locationIcon = locationIcon;
        this.subtitle = subtitle;
        this.distanceText = distanceText;
    }

    public static DiscoverLocationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_location_view, parent, attachToParent);
    }
}
