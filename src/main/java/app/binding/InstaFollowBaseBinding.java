package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of discover_not_live_here_view.
 */
public abstract class InstaFollowBaseBinding extends ViewDataBinding {
    public final Button btnChangeLocation;
    public final Button btnFollowOnInsta;
    public final TextView description;
    public final TextView instaDescription;
    public final ImageView instaIcon;
    public final View instaLine;
    public final TextView instaTitle;
    public final TextView title;

    public InstaFollowBaseBinding(Object bindingComponent, View view, Button btnChangeLocation, Button btnFollowOnInsta, TextView description, TextView instaDescription, ImageView instaIcon, View instaLine, TextView instaTitle, TextView title) {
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
}
