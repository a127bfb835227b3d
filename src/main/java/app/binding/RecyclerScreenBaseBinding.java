/*
 * Abstract binding base for a screen with a title, a pull-to-refresh RecyclerView list and a
 * GenericErrorView. It holds six final view fields, assigned once from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.customview.GenericErrorView;

public abstract class RecyclerScreenBaseBinding extends ViewDataBinding {
    public static final int ZERO;
    public final GenericErrorView errorView;
    public final LinearLayout rootContainer;
    public final RecyclerView list;
    public final ConstraintLayout constraintLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvTitle;

    static {
        ZERO = 0;
    }

    /**
     * Parameters follow the field order. rootContainer is a LinearLayout and constraintLayout is a
     * separate ConstraintLayout, so a subclass must pass each slot to the parameter of matching
     * type and role.
     */
    public RecyclerScreenBaseBinding(Object dataBindingComponent, View root,
            GenericErrorView errorView, LinearLayout rootContainer, RecyclerView list,
            ConstraintLayout constraintLayout, SwipeRefreshLayout swipeRefreshLayout, TextView tvTitle) {
        super(0, root, dataBindingComponent);
        this.errorView = errorView;
        this.rootContainer = rootContainer;
        this.list = list;
        this.constraintLayout = constraintLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvTitle = tvTitle;
    }
}
