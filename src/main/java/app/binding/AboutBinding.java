/*
 * Binds the about screen's root ConstraintLayout to its child views and keeps a single dirty flag.
 * There are no data variables, so rebinding only clears the flag. The public constructor collects
 * the views into a slot array, the private one hands slots 4 and 1 to TextLayoutBinding, and T
 * then marks the binding dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class AboutBinding extends TextLayoutBinding {
	
	/**
	 * Maps each child view id to its slot in the view array. Slot 0 is the root, so four ids plus
	 * the root give the count of 5 passed by the public constructor.
	 */
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;
	
	static {
		sViewsWithIds = new SparseIntArray();
		AboutBinding.sViewsWithIds.put(R.id.aboutLayout, 1);
		AboutBinding.sViewsWithIds.put(R.id.ivAboutLeft, 2);
		AboutBinding.sViewsWithIds.put(R.id.ivAboutRight, 3);
		AboutBinding.sViewsWithIds.put(R.id.aboutTv, 4);
	}
	
	public AboutBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, V(bindingComponent, root, 5, null, AboutBinding.sViewsWithIds));
	}
	
	private AboutBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		super(root, (TextView)array[4], (ConstraintLayout)array[1], bindingComponent);
		mDirtyFlags = -1L;
		final ImageView ivAboutLeft = (ImageView)array[2];
		final ImageView ivAboutRight = (ImageView)array[3];
		final ConstraintLayout mboundView0 = (ConstraintLayout)array[0];
		mboundView0.setTag((Object)null);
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
