/*
 * Window insets listener for a ViewPager. It first applies the insets to the pager itself and
 * returns early if they were consumed. Otherwise it passes the result to each child and returns
 * insets reduced on each side to the smallest value any child handed back.
 */
package viewpager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import insets.InsetsData;
import insets.InsetsListener;
import insets.ViewInsets;

public final class PagerInsetsListener implements InsetsListener {
    public final Rect insets;
    public final ViewPager pager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.insets = new Rect();
    }

    @Override
    public final InsetsData onApplyInsets(InsetsData windowInsets, View view) {
        InsetsData applied = ViewInsets.applyInsets(windowInsets, view);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        // The Rect is a field reused on every call, so it is overwritten each time rather than
        // allocated anew.
        Rect rect = this.insets;
        rect.left = applied.getLeft();
        rect.top = applied.getTop();
        rect.right = applied.getRight();
        rect.bottom = applied.getBottom();
        ViewGroup viewGroup = this.pager;
        int childCount = viewGroup.getChildCount();
        // Keep the smallest inset that any child consumed on each side
        for (int i = 0; i < childCount; i++) {
            InsetsData childInsets = ViewInsets.dispatchInsets(applied, viewGroup.getChildAt(i));
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
        }
        // For example, an applied top inset of 48 with two children returning top 0 and 48 gives
        // top 0. With no children, the applied values come back unchanged.
        return applied.replace(rect.left, rect.top, rect.right, rect.bottom);
    }
}
