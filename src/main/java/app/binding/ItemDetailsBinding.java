/*
 * Concrete binding for the item details layout. The public constructor maps 29 view slots through
 * V with mViewsWithIds and passes the array to the private constructor. That constructor casts 21
 * slots into the base fields, clears the plain tag on the MotionLayout root, stores this binding
 * on the root view and calls T. W returns false for every input, so mDirtyFlags changes only in
 * the constructor, T and O, each under this object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ItemDetailsBinding extends ItemDetailsBaseBinding {
    public static final SparseIntArray mViewsWithIds;
    public long mDirtyFlags;

    static {
        mViewsWithIds = new SparseIntArray();
        // Each id's number is the slot the constructor reads. For example, coverImageMnu is 1 and
        // becomes coverImage, itemCountTvMnu is 18 and becomes itemCount, and btnPositiveMnu is 28
        // and becomes btnPositive. Slot 0, which is not listed here, is the MotionLayout root.
        ItemDetailsBinding.mViewsWithIds.put(R.id.coverImageMnu, 1);
        ItemDetailsBinding.mViewsWithIds.put(R.id.imageOverlayMnu, 2);
        ItemDetailsBinding.mViewsWithIds.put(R.id.collapsibleBottomShadowMnu, 3);
        ItemDetailsBinding.mViewsWithIds.put(R.id.statusContainerMnu, 4);
        ItemDetailsBinding.mViewsWithIds.put(R.id.statusMnu, 5);
        ItemDetailsBinding.mViewsWithIds.put(R.id.topNamesLayoutMnu, 6);
        ItemDetailsBinding.mViewsWithIds.put(R.id.itemNameTopTvMnu, 7);
        ItemDetailsBinding.mViewsWithIds.put(R.id.spacerMnu, 8);
        ItemDetailsBinding.mViewsWithIds.put(R.id.ibBackContainerMnu, 9);
        ItemDetailsBinding.mViewsWithIds.put(R.id.ibBackMnu, 10);
        ItemDetailsBinding.mViewsWithIds.put(R.id.ibShareContainerMnu, 11);
        ItemDetailsBinding.mViewsWithIds.put(R.id.ibShareMnu, 12);
        ItemDetailsBinding.mViewsWithIds.put(R.id.itemViewScrollViewMnu, 13);
        ItemDetailsBinding.mViewsWithIds.put(R.id.mainContentLayout, 14);
        ItemDetailsBinding.mViewsWithIds.put(R.id.itemDetailsNameTvMnu, 15);
        ItemDetailsBinding.mViewsWithIds.put(R.id.tvPriceMnu, 16);
        ItemDetailsBinding.mViewsWithIds.put(R.id.countLayout, 17);
        ItemDetailsBinding.mViewsWithIds.put(R.id.itemCountTvMnu, 18);
        ItemDetailsBinding.mViewsWithIds.put(R.id.tvOldPriceMnu, 19);
        ItemDetailsBinding.mViewsWithIds.put(R.id.deliveryTimeTv, 20);
        ItemDetailsBinding.mViewsWithIds.put(R.id.descriptionTv, 21);
        ItemDetailsBinding.mViewsWithIds.put(R.id.space, 22);
        ItemDetailsBinding.mViewsWithIds.put(R.id.horizontalLine, 23);
        ItemDetailsBinding.mViewsWithIds.put(R.id.faqItemLayout, 24);
        ItemDetailsBinding.mViewsWithIds.put(R.id.bottomNavMnu, 25);
        ItemDetailsBinding.mViewsWithIds.put(R.id.bottomNavShadowMnu, 26);
        ItemDetailsBinding.mViewsWithIds.put(R.id.bottomNavLayoutMnu, 27);
        ItemDetailsBinding.mViewsWithIds.put(R.id.btnPositiveMnu, 28);
    }

    public ItemDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 29 is one past the highest slot in mViewsWithIds, which is 28, following the
        // same count rule as the other bindings here.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 29, null, ItemDetailsBinding.mViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private ItemDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Arguments follow the base constructor's parameter order, not the map's order. Slot 27
        // goes first as bottomNavLayout, and slot 0 comes eighteenth as motionLayout. Several
        // fields differ from their ids; for example, R.id.descriptionTv at 21 becomes description
        // and R.id.itemDetailsNameTvMnu at 15 becomes itemDetailsNameTv.
        super(bindingComponent, root, ((LinearLayout) views[27]), ((LinearLayout) views[25]), ((ImageView) views[26]), ((Button) views[28]), ((ImageView) views[1]), ((TextView) views[20]), ((TextView) views[21]), ((LinearLayout) views[24]), ((LinearLayout) views[9]), ((ImageButton) views[10]), ((LinearLayout) views[11]), ((ImageButton) views[12]), ((TextView) views[18]), ((TextView) views[15]), ((TextView) views[7]), ((NestedScrollView) views[13]), ((LinearLayout) views[14]), ((MotionLayout) views[0]), ((TextView) views[5]), ((TextView) views[19]), ((TextView) views[16]));
        this.mDirtyFlags = -1L;
        ImageView collapsibleBottomShadow = (ImageView) views[3];
        LinearLayout countLayout = (LinearLayout) views[17];
        View horizontalLine = (View) views[23];
        ImageView imageOverlay = (ImageView) views[2];
        Space space = (Space) views[22];
        View spacer = (View) views[8];
        LinearLayout statusContainer = (LinearLayout) views[4];
        LinearLayout topNamesLayout = (LinearLayout) views[6];
        // Clears the plain tag on the root MotionLayout, then stores this binding on the root view
        // under R.id.dataBinding, where getTag with that key returns it.
        super.motionLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.T();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void O() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean R() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void T() {
        synchronized(this) {
            // Replaces the -1 set by the constructor with the single dirty value 1; Y is called
            // only after the lock is released.
            this.mDirtyFlags = 1L;
        }
        this.Y();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
