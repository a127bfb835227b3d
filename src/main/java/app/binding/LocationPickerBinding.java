/*
 * Binds a layout to ConstraintFrameBinding's five fields. highlightedIndex gives each view id a
 * slot in the array from ViewDataBinding.V, and the private constructor casts those slots and
 * hands them to the superclass. It then clears root's plain tag, stores this binding on the view
 * under R.id.dataBinding and calls T(). The long secondaryView is a flag guarded by the instance
 * lock: it is 1 after construction, so R() returns true until O() resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class LocationPickerBinding extends ConstraintFrameBinding {
    public long secondaryView;
    public static final SparseIntArray highlightedIndex = new SparseIntArray();

    // view id -> index in the mapped views array
    static {
        highlightedIndex.put(R.id.discoverLocationPicker, 1);
        highlightedIndex.put(R.id.cvDiscoverLocationPicker, 2);
        highlightedIndex.put(R.id.ivMapMarker, 3);
        highlightedIndex.put(R.id.tvLocationTitle, 4);
        highlightedIndex.put(R.id.tvChooseRadius, 5);
        highlightedIndex.put(R.id.chevron, 6);
    }

    public LocationPickerBinding(DataBindingComponent component, View view) {
        // The 7 covers index 0, read as the root ConstraintLayout, plus the six mapped ids at
        // indexes 1 to 6.
        this(component, view, ViewDataBinding.V(component, view, 7, null, highlightedIndex));
    }

    private LocationPickerBinding(DataBindingComponent component, View view, Object[] views) {
        // Trace: ivMapMarker is index 3 and becomes icon. tvChooseRadius (5) is passed as title
        // and tvLocationTitle (4) as subtitle, following the superclass's parameter order.
        super(component, view, (ConstraintLayout) views[0], (FrameLayout) views[1], (ImageView) views[3], (TextView) views[5], (TextView) views[4]);
        ImageView chevron = (ImageView) views[6];
        ConstraintLayout pickerCard = (ConstraintLayout) views[2];
        this.secondaryView = -1;
        root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.secondaryView = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return this.secondaryView != 0;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            this.secondaryView = 1L;
        }
        Y();
    }

    @Override
    public final boolean W(int i, int i2, Object obj) {
        return false;
    }
}
