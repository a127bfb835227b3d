/*
 * Concrete binding for a popup whose scrollable box holds a title, a close icon and three
 * icon-and-text rows. V supplies eleven views; only the close icon in slot 4 and the root in slot
 * 0 are passed on to PopupMenuBinding, and the rest are cast to check their types and then
 * dropped. dirtyFlags, guarded by this, is set by T, reported by R and cleared by O.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.BottomFadingScrollView;

public final class PopupMenuBindingImpl extends PopupMenuBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.clMnuPopupBackground, 1);
        VIEW_IDS.put(R.id.svPopupBox, 2);
        VIEW_IDS.put(R.id.tvPopupTitle, 3);
        VIEW_IDS.put(R.id.ivCloseIcon, 4);
        VIEW_IDS.put(R.id.ivTopIcon, 5);
        VIEW_IDS.put(R.id.tvTopText, 6);
        VIEW_IDS.put(R.id.ivCenterIcon, 7);
        VIEW_IDS.put(R.id.tvCenterText, 8);
        VIEW_IDS.put(R.id.ivBottomIcon, 9);
        VIEW_IDS.put(R.id.tvBottomText, 10);
    }

    public PopupMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 covers slot 0 for the root and slots 1 to 10 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 11, null, VIEW_IDS));
    }

    private PopupMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is ivCloseIcon, the only icon kept; the top, center and bottom icons in
        // slots 5, 7 and 9 are only cast below.
        super(bindingComponent, root, (ImageView) bindings[4], (ConstraintLayout) bindings[0]);
        // views without a field are only type-checked
        ConstraintLayout popupBackground = (ConstraintLayout) bindings[1];
        ImageView bottomIcon = (ImageView) bindings[9];
        ImageView centerIcon = (ImageView) bindings[7];
        ImageView topIcon = (ImageView) bindings[5];
        BottomFadingScrollView popupBox = (BottomFadingScrollView) bindings[2];
        TextView bottomText = (TextView) bindings[10];
        TextView centerText = (TextView) bindings[8];
        TextView popupTitle = (TextView) bindings[3];
        TextView topText = (TextView) bindings[6];
        // this.root names a field, not the constructor parameter root, which is tagged on the next
        // line.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Y runs outside the synchronized block.
        Y();
    }

    @Override
    public final boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
