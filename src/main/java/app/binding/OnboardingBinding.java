/*
 * Binds a screen with a pager, tabs and navigation buttons to TabPagerBinding. highlightedIndex
 * places each id in the array from ViewDataBinding.V, and the private constructor casts the slots
 * to their widget types and passes them on. It then clears the plain tag of views[0], stores this
 * binding on the view under R.id.dataBinding and calls T(). The long dirtyFlags is 1 after
 * construction; O() resets it to 0 and R() reports whether it is nonzero, each under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.tgtg.R;
import com.google.android.material.tabs.TabLayout;

public final class OnboardingBinding extends TabPagerBinding {
    public long dirtyFlags;
    public static final SparseIntArray highlightedIndex = new SparseIntArray();

    // view id -> index in the mapped views array
    static {
        highlightedIndex.put(R.id.aboutViewPager, 1);
        highlightedIndex.put(R.id.ivSkip, 2);
        highlightedIndex.put(R.id.aboutTabLayout, 3);
        highlightedIndex.put(R.id.btnNext, 4);
        highlightedIndex.put(R.id.btnBack, 5);
        highlightedIndex.put(R.id.btnGotIt, 6);
        highlightedIndex.put(R.id.barrier, 7);
    }

    public OnboardingBinding(DataBindingComponent component, View view) {
        // The 8 covers views[0] plus the seven mapped ids at indexes 1 to 7.
        this(component, view, ViewDataBinding.V(component, view, 8, null, highlightedIndex));
    }

    private OnboardingBinding(DataBindingComponent component, View view, Object[] views) {
        // Trace: aboutTabLayout (3) becomes tabLayout, aboutViewPager (1) becomes pager, btnBack
        // (5) backButton, btnGotIt (6) gotItButton, btnNext (4) nextButton and ivSkip (2)
        // skipIcon.
        super(component, view, (TabLayout) views[3], (ViewPager2) views[1], (AppCompatButton) views[5], (AppCompatButton) views[6], (AppCompatButton) views[4], (AppCompatImageView) views[2]);
        Barrier barrier = (Barrier) views[7];
        this.dirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        Y();
    }

    @Override
    public final boolean W(int i, int i2, Object obj) {
        return false;
    }
}
