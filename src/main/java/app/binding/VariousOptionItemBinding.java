package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of item_list_map_various_option_exp, a store card of the map list; rootLayout is the root again, under its id.
 */
public final class VariousOptionItemBinding {
    public final ConstraintLayout root;
    public final CardView cvStore;
    public final TextView distance;
    public final View gradient;
    public final LinearLayout infoLayout;
    public final AppCompatImageView ivStoreCoverImage;
    public final AppCompatImageView ivStoreLogo;
    public final ConstraintLayout rootLayout;
    public final TextView tvStoreName;
    public final TextView tvSubHeader;

    public VariousOptionItemBinding(ConstraintLayout root, CardView cvStore, TextView distance, View gradient, LinearLayout infoLayout, AppCompatImageView ivStoreCoverImage, AppCompatImageView ivStoreLogo, ConstraintLayout rootLayout, TextView tvStoreName, TextView tvSubHeader) {
        this.root = root;
        this.cvStore = cvStore;
        this.distance = distance;
        this.gradient = gradient;
        this.infoLayout = infoLayout;
        this.ivStoreCoverImage = ivStoreCoverImage;
        this.ivStoreLogo = ivStoreLogo;
        this.rootLayout = rootLayout;
        this.tvStoreName = tvStoreName;
        this.tvSubHeader = tvSubHeader;
    }
}
