/*
 * Each time a fragment is about to attach, builds a fresh ServiceComponentImpl from the three
 * components the activity component holds, then picks the one inject call that matches the
 * fragment's runtime type. The branches are tested top to bottom and only the first match runs, so
 * a fragment type that subclasses a listed one must sit above it. The only state is the activity
 * component given at construction.
 */
package activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.browse.map.BrowseMapFragment;
import app.cookies.CookiesDialogFragment;
import app.di.ActivityComponentImpl;
import app.di.ServiceComponentImpl;
import app.discover3.DiscoverFragment;
import app.discover3.SearchFragment;
import app.favorites.FavoritesFragment;
import app.impact.MoreStuffFragment;
import app.locationpicker.LocationPickerFragment;
import app.manufacturer.ui.ItemListFragment;
import app.storelist.BrowseListFragment;
import browse.BrowseFragment;
import onboarding.OnboardingFragment;

/**
 * Fills the fields of each fragment an activity attaches, from a fragment component built on the
 * activity's component, before the fragment's onAttach runs. Fragments whose injector has nothing
 * to fill are skipped.
 */
public final class FragmentInjector extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Shared by every fragment attached under the activity; each attach reads its singleton and
     * retained components.
     */
    private final ActivityComponentImpl activityComponent;

    public FragmentInjector(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment fragment, Context context) {
        // Built anew on each call rather than kept in a field, so every attach gets its own
        // component.
        ServiceComponentImpl component = new ServiceComponentImpl(
                activityComponent.singletonComponent, activityComponent.retainedComponent, activityComponent);
        // The onboarding fragment is a DiscoverFragment too, so it is checked first.
        if (fragment instanceof OnboardingFragment) {
            component.injectOnboardingFragment((OnboardingFragment) fragment);
        } else if (fragment instanceof DiscoverFragment) {
            component.injectDiscoverFragment((DiscoverFragment) fragment);
        } else if (fragment instanceof SearchFragment) {
            component.injectSearchFragment((SearchFragment) fragment);
        } else if (fragment instanceof LocationPickerFragment) {
            component.injectLocationPickerFragment((LocationPickerFragment) fragment);
        } else if (fragment instanceof BrowseListFragment) {
            component.injectBrowseListFragment((BrowseListFragment) fragment);
        } else if (fragment instanceof BrowseMapFragment) {
            component.injectBrowseMapFragment((BrowseMapFragment) fragment);
        } else if (fragment instanceof BrowseFragment) {
            component.injectBrowseFragment((BrowseFragment) fragment);
        } else if (fragment instanceof CookiesDialogFragment) {
            component.injectCookiesDialogFragment((CookiesDialogFragment) fragment);
        } else if (fragment instanceof FavoritesFragment) {
            component.injectFavoritesFragment((FavoritesFragment) fragment);
        } else if (fragment instanceof ItemListFragment) {
            component.injectItemListFragment((ItemListFragment) fragment);
        } else if (fragment instanceof MoreStuffFragment) {
            // Last branch: a fragment type added without a branch here attaches with its injected
            // fields left unset, and no error is raised.
            component.injectMoreStuffFragment((MoreStuffFragment) fragment);
        }
    }
}
