/*
 * Binds the NPS page. The views array, of size 8, holds the root (0), the container (1), the back
 * button (2), the close icon (3), the item name (4), the rating and thank-you include bindings (5,
 * 6) and the feedback include's root view (7). The feedback root is wrapped with
 * NpsRatingPageFeedbackBinding.bind. Dirty flags use three bits: 1 for the rating include, 2 for
 * the thank-you include and 4 for the page itself. T and R also call the includes' T and R, and O
 * calls P on both includes.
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

/**
 * Implementation of NpsRatingPageBinding for nps_rating_page_base.xml, built by the app's
 * DataBinderMapperImpl. The rating and thank-you steps are included data-binding layouts; the
 * feedback step is a plain include bound by id.
 */
public final class NpsRatingPageBaseBinding extends NpsRatingPageBinding {
    /** Sized 8, the same as the views array; the includes sit in the container, slot 1. */
    public static final ViewDataBinding.d_2 sIncludes = new ViewDataBinding.d_2(8);
    /**
     * Plain views by id. Their slot numbers must stay below 8 and must not clash with the include
     * slots 5 and 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // The include tag names under slot 1; their order matches the slot numbers and layout ids
        // that follow.
        sIncludes.a[1] = new String[]{"nps_rating_page_rating", "nps_rating_page_thanks"};
        // The rating include goes to slot 5 and the thank-you include to slot 6.
        sIncludes.b[1] = new int[]{5, 6};
        sIncludes.c[1] = new int[]{R.layout.nps_rating_page_rating, R.layout.nps_rating_page_thanks};
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.tvItemName, 4);
        // The feedback include is a plain view-binding layout, so it gets an ordinary id slot and
        // is wrapped later.
        sViewsWithIds.put(R.id.feedbackInclude, 7);
    }

    public NpsRatingPageBaseBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots are 0 to 7, matching the highest index used, 7.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NpsRatingPageBaseBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot 7 is wrapped only when present; otherwise feedbackInclude stays null. When present,
        // bind throws if the feedback views are missing.
        super(bindingComponent, root, (ImageView) views[2], (FrameLayout) views[1],
                views[7] != null ? NpsRatingPageFeedbackBinding.bind((View) views[7]) : null,
                (ImageView) views[3], (NpsRatingPageRatingBinding) views[5], (SimpleLayoutBinding) views[6],
                (TextView) views[4]);
        // -1 sets every bit until T replaces the flags with 4.
        this.mDirtyFlags = -1L;
        super.container.setTag(null);
        // Each include that was found gets this page assigned to its B field.
        if (super.ratingInclude != null) {
            super.ratingInclude.B = this;
        }
        if (super.thanksInclude != null) {
            super.thanksInclude.B = this;
        }
        ((ConstraintLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The includes' P is called outside this page's lock.
        super.ratingInclude.P();
        super.thanksInclude.P();
    }

    @Override
    public boolean R() {
        synchronized (this) {
            // Own flags are checked first, so the includes are not queried while this page is
            // already dirty.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Either include reporting pending changes makes the whole page pending.
        return super.ratingInclude.R() || super.thanksInclude.R();
    }

    @Override
    public void T() {
        synchronized (this) {
            // 4 is the page's own bit; bits 1 and 2 are left for the includes' changes through W.
            mDirtyFlags = 4L;
        }
        super.ratingInclude.T();
        super.thanksInclude.T();
        Y();
    }

    /** Local field 0 is the rating include and 1 the thank-you include; either marks this page dirty. */
    @Override
    public boolean W(int localFieldId, int fieldId, Object object) {
        // Any other local field, or any fieldId other than 0, is declined without touching the
        // flags.
        if ((localFieldId != 0 && localFieldId != 1) || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: the flags are 4, and the thank-you include (local field 1) changes; 2 is
            // ORed in, giving 6.
            mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }
}
