/*
 * Binds a ConstraintLayout screen with a title, a description and a btnChangeLocation button, plus
 * an insta block made of a line, an icon, a title, a description and a btnFollowOnInsta button. It
 * holds no data variables: T sets the single dirty flag and O clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class InstaFollowBinding extends DiscoverNotLiveHereViewBinding {
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;
	
	static {
		// Slots 1 to 9 follow these ids; with the root at slot 0, the public constructor asks for
		// 10 slots.
		sViewsWithIds = new SparseIntArray();
		InstaFollowBinding.sViewsWithIds.put(R.id.content, 1);
		InstaFollowBinding.sViewsWithIds.put(R.id.title, 2);
		InstaFollowBinding.sViewsWithIds.put(R.id.description, 3);
		InstaFollowBinding.sViewsWithIds.put(R.id.btnChangeLocation, 4);
		InstaFollowBinding.sViewsWithIds.put(R.id.instaLine, 5);
		InstaFollowBinding.sViewsWithIds.put(R.id.instaIcon, 6);
		InstaFollowBinding.sViewsWithIds.put(R.id.instaTitle, 7);
		InstaFollowBinding.sViewsWithIds.put(R.id.instaDescription, 8);
		InstaFollowBinding.sViewsWithIds.put(R.id.btnFollowOnInsta, 9);
	}
	
	public InstaFollowBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, V(bindingComponent, root, 10, null, InstaFollowBinding.sViewsWithIds));
	}
	
	private InstaFollowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		// Superclass arguments go by slot, not by id order: 4 and 9 are the two buttons, 3 and 8
		// the descriptions, 6 the icon, 5 the line, and 7 and 2 the titles. Slot 1 (content) is
		// not passed on.
		super(bindingComponent, root, (Button)array[4], (Button)array[9], (TextView)array[3], (TextView)array[8], (ImageView)array[6], (View)array[5], (TextView)array[7], (TextView)array[2]);
		mDirtyFlags = -1L;
		final ConstraintLayout content = (ConstraintLayout)array[1];
		final ConstraintLayout mboundView0 = (ConstraintLayout)array[0];
		mboundView0.setTag((Object)null);
		root.setTag(R.id.dataBinding, this);
		T();
	}
	
	@Override
	public final void O() {
		synchronized (this) {
			mDirtyFlags = 0L;
			return;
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
