/*
 * Concrete data binding for an FAQ row with question, answer and link sections. The public
 * constructor collects the layout's views into a nine-slot array, and the private one passes them
 * to SectionBinding. The overrides keep only a single dirty bit, since O writes nothing to the
 * views and W reports no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class FaqItemBinding extends SectionBinding {

    /**
     * Maps each child view id to its slot in the array returned by V. Slot 0 is the root and has
     * no entry, and the indices 1 to 8 must stay below the array size of 9.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.questionLayout, 1);
        viewIdMap.put(R.id.faqQuestionTvMnu, 2);
        viewIdMap.put(R.id.faqArrowIv, 3);
        viewIdMap.put(R.id.answerLayout, 4);
        viewIdMap.put(R.id.faqAnswerTvMnu, 5);
        viewIdMap.put(R.id.linkLayout, 6);
        viewIdMap.put(R.id.faqLinkTvMnu, 7);
        viewIdMap.put(R.id.horizontalLine, 8);
    }

    public FaqItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 9, null, viewIdMap));
    }

    private FaqItemBinding(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, (LinearLayout) objs[4], (TextView) objs[5], (ImageView) objs[3], (ConstraintLayout) objs[0], (TextView) objs[7], (TextView) objs[2], (LinearLayout) objs[6], (LinearLayout) objs[1]);
        // All bits are marked dirty first, and the T call below narrows this to bit 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objs[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, so code holding only the view
        // can fetch it with getTag.
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        Y();
    }

    @Override
    public boolean W(int index, int i, Object obj) {
        return false;
    }
}
