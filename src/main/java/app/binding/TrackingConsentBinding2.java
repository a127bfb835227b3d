/*
 * Binds the tracking consent screen to a TrackingConsentViewModel. Whether the view model is
 * standalone picks the title text and which of the close button, back button and options list are
 * visible, and its consentState LiveData sets the two switches. setViewModel and
 * onConsentStateChange set bits in mDirtyFlags; O takes and clears those bits under the lock, then
 * updates only the views the set bits concern, and T seeds bit 4 so the first O updates every
 * view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;

import app.model.ConsentSettings;
import app.text.TextBindings;
import extensions.ViewExtensions;

public final class TrackingConsentBinding2 extends ConsentBinding
{
	/**
	 * Maps the ids of views that are only looked up to slots 7 to 26. Slots 1 to 6 are absent here
	 * and hold the views that O writes; with the root at slot 0, the total is 27.
	 */
	public static final SparseIntArray sViewsWithIds;
	// bit 0: consent state changed, bit 1: view model set, bit 2: invalidate all
	public long mDirtyFlags;
	
	static {
		sViewsWithIds = new SparseIntArray();
		TrackingConsentBinding2.sViewsWithIds.put(R.id.toolbar, 7);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.toolBarBorder, 8);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.scrollView, 9);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvTrackingConsentDesc, 10);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.view1, 11);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvMandatoryCookies, 12);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvTechnicallyNecessary, 13);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvTechnicallyNecessaryDesc, 14);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvTechnicallyNecessaryReadMore, 15);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.view2, 16);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvOptionalCookies, 17);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvMarketing, 18);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvMarketingDesc, 19);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.tvMarketingReadMore, 20);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.view4, 21);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.trackingInfoIcon, 22);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.bottomView, 23);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.btnAcceptAll, 24);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.btnAllowSelection, 25);
		TrackingConsentBinding2.sViewsWithIds.put(R.id.bottomNavShadow, 26);
	}
	
	public TrackingConsentBinding2(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, V(bindingComponent, root, 27, null, TrackingConsentBinding2.sViewsWithIds));
	}
	
	private TrackingConsentBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
		// Slots go to the superclass in parameter order: 24 and 25 are the buttons, 2 close, 1
		// back, 6 options, 5 analyticsSwitch, 4 marketingSwitch, 3 title, and 20 and 15 the last
		// two texts.
		super(bindingComponent, root, (Button)array[24], (Button)array[25], (ImageButton)array[2], (AppCompatImageButton)array[1], (LinearLayout)array[6], (Switch)array[5], (Switch)array[4], (TextView)array[3], (TextView)array[20], (TextView)array[15]);
		mDirtyFlags = -1L;
		final ImageView bottomNavShadow = (ImageView)array[26];
		final LinearLayout bottomView = (LinearLayout)array[23];
		final ScrollView scrollView = (ScrollView)array[9];
		final View toolBarBorder = (View)array[8];
		final ConstraintLayout toolbar = (ConstraintLayout)array[7];
		final ImageView trackingInfoIcon = (ImageView)array[22];
		final TextView tvMandatoryCookies = (TextView)array[12];
		final TextView tvMarketing = (TextView)array[18];
		final TextView tvMarketingDesc = (TextView)array[19];
		final TextView tvOptionalCookies = (TextView)array[17];
		final TextView tvTechnicallyNecessary = (TextView)array[13];
		final TextView tvTechnicallyNecessaryDesc = (TextView)array[14];
		final TextView tvTrackingConsentDesc = (TextView)array[10];
		final View view = (View)array[11];
		final View view2 = (View)array[16];
		final View view3 = (View)array[21];
		// The views whose tags are cleared are exactly the ones O writes, plus the root.
		closeButton.setTag((Object)null);
		backButton.setTag((Object)null);
		optionsLayout.setTag((Object)null);
		analyticsSwitch.setTag((Object)null);
		final ConstraintLayout root2 = (ConstraintLayout)array[0];
		root2.setTag((Object)null);
		marketingSwitch.setTag((Object)null);
		titleText.setTag((Object)null);
		root.setTag(R.id.dataBinding, this);
		T();
	}
	
	@Override
	public final void O() {
		long n2;
		// Flags are copied and zeroed under the lock, so a change arriving while views are being
		// updated sets fresh bits for the next O.
		synchronized (this) {
			final long n = mDirtyFlags;
			mDirtyFlags = 0L;
			n2 = n;
		}
		final TrackingConsentViewModel viewModel = this.viewModel;
		boolean e = false;
		ConsentSettings value = null;
		String string = null;
		boolean b2;
		boolean isTechnicallyNecessaryAllowed;
		boolean isMarketingAllowed;
		// 0x7 means any bit is set. Within that, 0x6 (view model set or invalidate all) recomputes
		// the standalone-dependent values, while consentState is read on every pass. Example:
		// after only a consent change the flags are 1, so the title and visibility keep their old
		// values and only the switches are written.
		if ((n2 & 0x7L) != 0L) {
			final long n4 = n2 & 0x6L;
			if (n4 != 0L) {
				// With no view model the screen counts as not standalone: close is hidden, back
				// and options are shown, and the menu item title is used.
				if (viewModel != null) {
					e = viewModel.isStandalone();
				}
				else {
					e = false;
				}
				if (n4 != 0L) {
					if (e) {
						n2 |= 0x10L;
					}
					else {
						n2 |= 0x8L;
					}
				}
				b2 = !e;
				String s;
				if (e) {
					s = titleText.getResources().getString(R.string.privacy_tracking_consent_title);
				}
				else {
					s = titleText.getResources().getString(R.string.privacy_tracking_consent_menu_item);
				}
				string = s;
			}
			else {
				string = null;
				e = false;
				b2 = false;
			}
			MutableLiveData<ConsentSettings> d = null;
			if (viewModel != null) {
				d = viewModel.consentState;
			}
			a0(d);
			if (d != null) {
				value = d.getValue();
			}
			// A null view model, a null LiveData or a null value all leave both switches
			// unchecked.
			if (value != null) {
				isMarketingAllowed = value.isMarketingAllowed;
				isTechnicallyNecessaryAllowed = value.isTechnicallyNecessaryAllowed;
			}
			else {
				isMarketingAllowed = false;
				isTechnicallyNecessaryAllowed = false;
			}
		}
		else {
			isMarketingAllowed = false;
			isTechnicallyNecessaryAllowed = false;
			b2 = false;
		}
		// Runs after setViewModel (bit 2) or T (bit 4), but not when bit 1 alone is set.
		if ((0x6L & n2) != 0x0L) {
			ViewExtensions.setVisible(closeButton, e);
			ViewExtensions.setVisible(backButton, b2);
			ViewExtensions.setVisible(optionsLayout, b2);
			TextBindings.setText(titleText, string);
		}
		if ((0x7L & n2) != 0x0L) {
			// analyticsSwitch follows isTechnicallyNecessaryAllowed. Each switch is written only
			// when its state differs, so an unchanged value causes no setChecked call.
			final Switch analyticsSwitch = this.analyticsSwitch;
			if (((CompoundButton)analyticsSwitch).isChecked() != isTechnicallyNecessaryAllowed) {
				((CompoundButton)analyticsSwitch).setChecked(isTechnicallyNecessaryAllowed);
			}
			final Switch marketingSwitch = this.marketingSwitch;
			if (((CompoundButton)marketingSwitch).isChecked() != isMarketingAllowed) {
				((CompoundButton)marketingSwitch).setChecked(isMarketingAllowed);
			}
		}
	}
	
	@Override
	public final boolean R() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}
	
	/**
	 * Replaces any pending bits with 4 rather than adding to them; since 4 matches both 0x7 and
	 * 0x6, the next O still updates every view.
	 */
	@Override
	public final void T() {
		synchronized (this) {
			mDirtyFlags = 4L;
		}
		Y();
	}
	
	/**
	 * Change id 0 is consentState; every other id is ignored and returns false.
	 */
	@Override
	public final boolean W(final int n, final int n2, final Object o) {
		switch (n) {
			default: {
				return false;
			}
			case 0: {
				return onConsentStateChange((MutableLiveData)o, n2);
			}
		}
	}
	
	/**
	 * Only change code 0 sets bit 0x1 and returns true; any other code leaves the flags as they
	 * are.
	 */
	private boolean onConsentStateChange(final MutableLiveData<ConsentSettings> consentState, final int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 0x1L;
			return true;
		}
	}
	
	/**
	 * The field is written outside the lock. Bit 0x2 makes the next O recompute both the
	 * standalone-dependent views and the switches.
	 */
	@Override
	public final void setViewModel(final TrackingConsentViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		H(2);
		Y();
	}
}
