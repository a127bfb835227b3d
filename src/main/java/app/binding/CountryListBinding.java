/*
 * Binds a country list screen whose root RelativeLayout holds a ListView. It has no data
 * variables, so its dirty flag is only set by T and cleared by O.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class CountryListBinding extends ViewOnlyBaseBinding {
	
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;
	
	static {
		sViewsWithIds = new SparseIntArray();
		// The root at slot 0 plus this one id give the slot count of 2 used by the public
		// constructor.
		CountryListBinding.sViewsWithIds.put(R.id.countryList, 1);
	}
	
	public CountryListBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, V(bindingComponent, root, 2, null, CountryListBinding.sViewsWithIds));
	}
	
	private CountryListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		super(bindingComponent, root);
		mDirtyFlags = -1L;
		final ListView countryList = (ListView)array[1];
		final RelativeLayout mboundView0 = (RelativeLayout)array[0];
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
	
	/**
	 * Returns false for every change id, so nothing except T makes this binding dirty.
	 */
	@Override
	public final boolean W(final int n, final int n2, final Object o) {
		return false;
	}
	
}
