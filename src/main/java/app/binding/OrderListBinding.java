/*
 * Concrete ListBinding for an order list screen: it fills the container, RecyclerView and toolbar
 * from the slot array and keeps one dirty flag with no data variables behind it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

public final class OrderListBinding extends ListBinding {
	
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;
	
	static {
		sViewsWithIds = new SparseIntArray();
		OrderListBinding.sViewsWithIds.put(R.id.toolbar, 1);
		OrderListBinding.sViewsWithIds.put(R.id.rvOrder, 2);
		OrderListBinding.sViewsWithIds.put(R.id.dimView, 3);
	}
	
	public OrderListBinding(final DataBindingComponent bindingComponent, final View root) {
		// The root plus three mapped ids give 4 slots.
		this(bindingComponent, root, V(bindingComponent, root, 4, null, OrderListBinding.sViewsWithIds));
	}
	
	private OrderListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		// The toolbar slot may be null; in that case a null toolbarBinding is passed instead of
		// calling ToolbarViewBinding.bind.
		super(bindingComponent, root, (RelativeLayout)array[0], (RecyclerView)array[2], (array[1] != null) ? ToolbarViewBinding.bind((View)array[1]) : null);
		mDirtyFlags = -1L;
		final ImageView dimView = (ImageView)array[3];
		// listContainer is slot 0, the root, so this clears the root's own tag before the binding
		// is stored under R.id.dataBinding.
		listContainer.setTag((Object)null);
		root.setTag(R.id.dataBinding, this);
		T();
	}
	
	@Override
	public final void O() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}
	
	@Override
	public final boolean R() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}
	
	@Override
	public final void T() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		Y();
	}
	
	@Override
	public final boolean W(final int n, final int n2, final Object o) {
		return false;
	}
}
