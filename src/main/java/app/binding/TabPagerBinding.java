package app.binding;

import android.view.View;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.app.tgtg.R;

/**
 * Base for a tabbed pager screen with back, next and got-it buttons and a skip icon.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final AppCompatButton backButton;
    public final AppCompatButton gotItButton;
    public final AppCompatButton nextButton;
    public final AppCompatImageView skipIcon;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * The argument order is tabLayout, pager, back, gotIt, next, skipIcon. OnboardingBinding
     * relies on it by passing views 5, 6 and 4 for the three buttons.
     */
    public TabPagerBinding(Object obj, View view, TabLayout tabLayout, ViewPager2 pager, AppCompatButton backButton, AppCompatButton gotItButton, AppCompatButton nextButton, AppCompatImageView skipIcon) {
        super(0, view, obj);
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.backButton = backButton;
        this.gotItButton = gotItButton;
        this.nextButton = nextButton;
        this.skipIcon = skipIcon;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mnu_about_fragment, null, false);
    }
}
