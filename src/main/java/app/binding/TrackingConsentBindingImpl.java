/*
 * Concrete tracking-consent binding that keeps the two switches and the bottom layout in step with
 * the view model. Three dirty bits drive it: bit 1 when the observed consent LiveData changes, bit
 * 2 when setViewModel installs a model, and bit 4 from T for the first full bind. O takes and
 * clears the bits under the lock, then updates only what those bits affect. A LiveData change
 * therefore refreshes the switches without touching the bottom layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import app.model.ConsentSettings;
import net.jalvovia.ArrayUtils;

public final class TrackingConsentBindingImpl extends TrackingConsentBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.ivClose, 4);
        viewIdMap.put(R.id.scrollView, 5);
        viewIdMap.put(R.id.ivLogo, 6);
        viewIdMap.put(R.id.tvTrackingConsentDesc, 7);
        viewIdMap.put(R.id.view1, 8);
        viewIdMap.put(R.id.tvMandatoryCookies, 9);
        viewIdMap.put(R.id.tvTechnicallyNecessary, 10);
        viewIdMap.put(R.id.tvTechnicallyNecessaryDesc, 11);
        viewIdMap.put(R.id.tvTechnicallyNecessaryReadMore, 12);
        viewIdMap.put(R.id.view2, 13);
        viewIdMap.put(R.id.tvOptionalCookies, 14);
        viewIdMap.put(R.id.tvMarketing, 15);
        viewIdMap.put(R.id.tvMarketingDesc, 16);
        viewIdMap.put(R.id.tvMarketingReadMore, 17);
        viewIdMap.put(R.id.view4, 18);
        viewIdMap.put(R.id.trackingInfoIcon, 19);
        viewIdMap.put(R.id.bottomView, 20);
        viewIdMap.put(R.id.btnAcceptAll, 21);
        viewIdMap.put(R.id.btnAllowSelection, 22);
        viewIdMap.put(R.id.bottomNavShadow, 23);
    }

    public TrackingConsentBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 24, null, viewIdMap));
    }

    private TrackingConsentBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, (Button) objs[21], (Button) objs[22], (AppCompatImageView) objs[4], (LinearLayout) objs[3], (SwitchCompat) objs[2], (SwitchCompat) objs[1], (TextView) objs[17], (TextView) objs[12]);
        this.dirtyFlags = -1L;
        // Tags are cleared only on the bottom layout, the two switches and the CardView root. The
        // first three are exactly the views O writes to.
        this.bottomLayout.setTag(null);
        this.analyticsSwitch.setTag(null);
        ((CardView) objs[0]).setTag(null);
        this.marketingSwitch.setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps any change flagged while O runs set for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TrackingConsentViewModel viewModel = this.viewModel;
        boolean isTechnicallyNecessaryAllowed = false;
        boolean noAllowTracking = false;
        boolean isTechNecessary = false;
        // Any of bits 1, 2 or 4 leads to rereading the consent value. For example, a LiveData
        // change gives 1 & 7 = 1, but 1 & 6 = 0, so visibility is left alone.
        long changedFlags = dirtyFlags & 7L;
        if (changedFlags != 0) {
            if ((dirtyFlags & 6L) != 0) {
                // The bottom layout is shown unless a model exists and reports it as hidden, so a
                // null model gives true.
                noAllowTracking = !(viewModel != null && viewModel.isBottomLayoutHidden());
            }
            MutableLiveData<ConsentSettings> consentSettings = viewModel != null ? viewModel.consentSettings : null;
            a0(consentSettings);
            ConsentSettings consentSettingsVal = consentSettings != null ? consentSettings.getValue() : null;
            // A null model, LiveData or value leaves both flags false, which unchecks both
            // switches below.
            if (consentSettingsVal != null) {
                isTechNecessary = consentSettingsVal.isMarketingAllowed;
                isTechnicallyNecessaryAllowed = consentSettingsVal.isTechnicallyNecessaryAllowed;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            ArrayUtils.setVisible(bottomLayout, noAllowTracking);
        }
        if (changedFlags != 0) {
            SwitchCompat switchCompat = this.analyticsSwitch;
            // setChecked runs only when the state differs, so a switch already in the right state
            // is left alone.
            if (switchCompat.isChecked() != isTechNecessary) {
                switchCompat.setChecked(isTechNecessary);
            }
            SwitchCompat switchCompat2 = this.marketingSwitch;
            if (switchCompat2.isChecked() != isTechnicallyNecessaryAllowed) {
                switchCompat2.setChecked(isTechnicallyNecessaryAllowed);
            }
        }
    }

    @Override
    public boolean R() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void T() {
        synchronized (this) {
            // Sets only bit 4, which falls inside both the 7 and 6 masks in O. The first bind
            // therefore computes both visibility and the switches.
            this.dirtyFlags = 4L;
        }
        Y();
    }

    @Override
    public boolean W(int index, int localId, Object obj) {
        // Index 0 is the consent LiveData; any other index is ignored and reported as no change.
        if (index != 0) {
            return false;
        }
        MutableLiveData<ConsentSettings> consentSettings = (MutableLiveData<ConsentSettings>) obj;
        // Only change id 0 marks bit 1 and returns true; any other id leaves the flags untouched.
        if (localId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TrackingConsentViewModel trackingConsentViewModel) {
        // The model is stored before bit 2 is set, so the pass that bit triggers reads the new
        // model.
        this.viewModel = trackingConsentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        H(2);
        Y();
    }
}
