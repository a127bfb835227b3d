/*
 * Binds a layout whose only tracked view is its root ConstraintLayout; the flag word goes to 1 in
 * T and back to 0 in O.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class EmptyStateBinding2 extends ViewOnlyBinding {
	
	public long mDirtyFlags;
	
	public EmptyStateBinding2(final DataBindingComponent bindingComponent, final View root) {
		// A slot count of 1 and no id map mean the array holds just the root at index 0.
		this(bindingComponent, root, V(bindingComponent, root, 1, null, null));
	}
	
	private EmptyStateBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		super(root, bindingComponent);
		mDirtyFlags = -1L;
		final ConstraintLayout emptyLayout = (ConstraintLayout)array[0];
		emptyLayout.setTag((Object)null);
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
	
	/**
	 * No variables are observed, so every change id returns false.
	 */
	@Override
	public final boolean W(final int n, final int n2, final Object o) {
		return false;
	}
	
}
