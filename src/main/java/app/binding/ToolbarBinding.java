package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base for a back button, header layout and title. Fields are assigned in argument order:
 * imageButton, linearLayout, textView.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ImageButton topSpacer;
    public final LinearLayout headerSpacer;
    public final TextView titleBottomSpacer;

    public ToolbarBinding(Object obj, View view, ImageButton imageButton, LinearLayout linearLayout, TextView textView) {
        super(0, view, obj);
        this.topSpacer = imageButton;
        this.headerSpacer = linearLayout;
        this.titleBottomSpacer = textView;
    }

    /** The binding of a cookies_detail_dialog_fragment.xml view, made by the app's mapper. */
    public static ToolbarBinding bind(View view) {
        return DataBindingUtil.bind(null, view, R.layout.cookies_detail_dialog_fragment);
    }
}
