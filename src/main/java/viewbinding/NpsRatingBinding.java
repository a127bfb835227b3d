package viewbinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of nps_rating_root: the tab indicators and the pager of the NPS rating view.
 */
public final class NpsRatingBinding implements ViewBinding {
    private final LinearLayout root;
    public final TabLayout aboutTabLayout;
    public final ViewPager2 npsViewPager2;

    public NpsRatingBinding(LinearLayout root, TabLayout aboutTabLayout, ViewPager2 npsViewPager2) {
        this.root = root;
        this.aboutTabLayout = aboutTabLayout;
        this.npsViewPager2 = npsViewPager2;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
