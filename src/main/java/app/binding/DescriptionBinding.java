/*
 * Binds a layout whose views[0] is a CardView to ToolbarBinding's three fields. highlightedIndex
 * places each id in the array from ViewDataBinding.V, and the private constructor routes three of
 * those slots to the superclass. It then clears the plain tag of views[0], stores this binding on
 * the view under R.id.dataBinding and calls T(). The long theme works as a flag under the instance
 * lock: it is 1 after construction, O() resets it to 0 and R() reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.BottomFadingScrollView;

public final class DescriptionBinding extends ToolbarBinding {
    public long theme;
    public static final SparseIntArray highlightedIndex = new SparseIntArray();

    // view id -> index in the mapped views array
    static {
        highlightedIndex.put(R.id.btnBack, 1);
        highlightedIndex.put(R.id.toolbarTitle, 2);
        highlightedIndex.put(R.id.scrollView, 3);
        highlightedIndex.put(R.id.llDescription, 4);
    }

    public DescriptionBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 5, null, highlightedIndex));
    }

    private DescriptionBinding(DataBindingComponent component, View view, Object[] views) {
        // Trace: btnBack maps to index 1, so views[1] becomes ToolbarBinding's topSpacer.
        // llDescription (4) becomes headerSpacer and toolbarTitle (2) becomes titleBottomSpacer.
        super(component, view, (ImageButton) views[1], (LinearLayout) views[4], (TextView) views[2]);
        BottomFadingScrollView scrollView = (BottomFadingScrollView) views[3];
        this.theme = -1;
        ((CardView) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.theme = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return this.theme != 0;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            this.theme = 1L;
        }
        Y();
    }

    @Override
    public final boolean W(int i, int i2, Object obj) {
        return false;
    }
}
