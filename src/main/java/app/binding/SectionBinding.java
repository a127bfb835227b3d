package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base for a section row with a header, title, subtitle, icon, and left and right layouts.
 */
public abstract class SectionBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final TextView headerText;
    public final ImageView icon;
    public final LinearLayout container;
    public final LinearLayout leftLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout rightLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments are assigned by name, in this order: container, title, icon, content layout,
     * header, subtitle, left, right. Subclasses must pass views in this order.
     */
    public SectionBinding(Object obj, View view, LinearLayout container, TextView titleText, ImageView icon, ConstraintLayout contentLayout, TextView headerText, TextView subtitleText, LinearLayout leftLayout, LinearLayout rightLayout) {
        super(0, view, obj);
        this.container = container;
        this.titleText = titleText;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    public static SectionBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mnu_faq_item, null, false);
    }
}
