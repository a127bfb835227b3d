package app.binding;

import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

public abstract class TextLayoutBinding extends ViewDataBinding {

    public static final int DEFAULT_ID;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * titleText comes before rootLayout here, which is the reverse of the field order. Positional
     * callers must follow this order.
     */
    public TextLayoutBinding(View view, TextView titleText, ConstraintLayout rootLayout, Object component) {
        super(0, view, component);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public static TextLayoutBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mnu_list_item_new_explanation, null, false);
    }
}
