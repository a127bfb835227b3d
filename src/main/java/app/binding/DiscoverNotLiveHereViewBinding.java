package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of discover_not_live_here_view, the discover row shown where the app is not live yet.
 */
public abstract class DiscoverNotLiveHereViewBinding extends ViewDataBinding {
    public final Button btnChangeLocation;
    public final Button btnFollowOnInsta;
    public final TextView description;
    public final TextView instaDescription;
    public final ImageView instaIcon;
    public final View instaLine;
    public final TextView instaTitle;
    public final TextView title;

    public DiscoverNotLiveHereViewBinding(Object bindingComponent, View view, Button btnChangeLocation, Button btnFollowOnInsta, TextView description, TextView instaDescription, ImageView instaIcon, View instaLine, TextView instaTitle, TextView title) {
        super(0, view, bindingComponent);
        this.btnChangeLocation = btnChangeLocation;
        this.btnFollowOnInsta = btnFollowOnInsta;
        this.description = description;
        this.instaDescription = instaDescription;
        this.instaIcon = instaIcon;
        this.instaLine = instaLine;
        this.instaTitle = instaTitle;
        this.title = title;
    }

    public static DiscoverNotLiveHereViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_not_live_here_view, parent, attachToParent);
    }
}
