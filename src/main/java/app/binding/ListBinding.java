package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base for list screens. toolbarBinding may be null: OrderListBinding passes null when its toolbar
 * slot is empty.
 */
public abstract class ListBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE;
	public final RelativeLayout listContainer;
	public final RecyclerView recyclerView;
	public final ToolbarViewBinding toolbarBinding;
	
	static {
		DEFAULT_VALUE = 0;
	}
	
	public ListBinding(final Object o, final View view, final RelativeLayout listContainer, final RecyclerView recyclerView, final ToolbarViewBinding toolbarBinding) {
		super(0, view, o);
		this.listContainer = listContainer;
		this.recyclerView = recyclerView;
		this.toolbarBinding = toolbarBinding;
	}

    public static ListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.order_view_manufacturer_container, null, false);
    }
}
