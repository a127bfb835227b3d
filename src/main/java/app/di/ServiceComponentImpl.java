/*
 * Fragment-level injector. Each inject method that takes a fragment sets its fields from the
 * application component's providers, from factories given its networkConfig, or from objects
 * constructed directly such as PrefsStore and ExperimentManager. The inject methods that take no
 * argument assign nothing. The activity component is kept so that getFactoryBundle() hands
 * fragments the activity's view-model keys and factory instead of building its own.
 */
package app.di;

import app.charity.documents.TrackingManagerFactory;
import app.discover3.DiscoverFragment;
import app.discover3.SearchFragment;
import app.locationpicker.LocationPickerFragment;
import app.prefs.PrefsStore;
import app.auth3.ExperimentManager;
import app.cookies.CookiesDialogFragment;
import onboarding.OnboardingFragment;
import app.favorites.FavoritesFragment;
import app.manufacturer.ui.ItemListFragment;
import app.impact.MoreStuffFragment;
import browse.BrowseFragment;
import app.browse.map.BrowseMapFragment;
import app.storelist.BrowseListFragment;
import app.userdata.UserDataManagerFactory;
import viewmodels.FactorySupport;

public final class ServiceComponentImpl extends app.di.FragmentComponentBase {

    public final ApplicationComponent singletonComponent;
    /**
     * Read only by getFactoryBundle(), which needs it to be non-null.
     */
    public final ActivityComponentImpl activityComponent;

    /**
     * The retainedComponent argument is accepted but not stored; nothing in this class reads it.
     */
    public ServiceComponentImpl(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FactorySupport.Bundle getFactoryBundle() {
        // This delegates fully, so each call reruns ActivityComponentImpl.getFactoryBundle() and
        // yields a new set and a new ViewModelFactoryImpl. Fragments and their activity see the
        // same keys but not the same factory object.
        return activityComponent.getFactoryBundle();
    }

    @Override
    public void injectDiscoverFragment(DiscoverFragment discoverFragment) {
        // DiscoverFragment gets a user data manager built from networkConfig and a screenTracker
        // from hasherProvider, the same provider behind every impressionHelper field.
        discoverFragment.userDataManager =
                UserDataManagerFactory
                        .create(singletonComponent.networkConfig);
        discoverFragment.screenTracker =
                singletonComponent.hasherProvider.get();
    }

    @Override
    public void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment) {
        locationPickerFragment.locationManager =
                singletonComponent.preferencesProvider.get();
        TrackingManagerFactory.create(singletonComponent.networkConfig);
        // Each LocationPickerFragment gets its own newly constructed PrefsStore, while
        // locationManager comes from preferencesProvider.
        locationPickerFragment.prefsStore = new PrefsStore();
    }

    @Override
    public void injectBrowseListFragment(BrowseListFragment browseListFragment) {
        browseListFragment.impressionHelper =
                singletonComponent.hasherProvider.get();
    }

    @Override
    public void injectCallbacksFragment() {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
        searchFragment.impressionHelper =
                singletonComponent.hasherProvider.get();
    }

    @Override
    public void injectCallbacksDialogFragment() {
    }

    @Override
    public void injectBrowseMapFragment(BrowseMapFragment browseMapFragment) {
        // A new ExperimentManager is constructed per fragment rather than read from the
        // application component; injectBrowseFragment and several view injectors in
        // ViewComponentInjectorImpl do the same.
        browseMapFragment.experimentManager = new ExperimentManager();
    }

    @Override
    public void injectCookiesDialogFragment(CookiesDialogFragment cookiesDialogFragment) {
        // The cookies dialog receives the same tracking-plus-user-data pair that
        // ActivityComponentImpl gives LoginActivity.
        cookiesDialogFragment.eventTrackingManager =
                TrackingManagerFactory.create(singletonComponent.networkConfig);
        cookiesDialogFragment.userDataManager =
                UserDataManagerFactory
                        .create(singletonComponent.networkConfig);
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
        // resolved, but not stored on the fragment
        singletonComponent.preferencesProvider.get();
        onboardingFragment.eventTrackingManager =
                TrackingManagerFactory.create(singletonComponent.networkConfig);
    }

    @Override
    public void injectFiltersFragment() {
    }

    @Override
    public void injectDonationsFragment() {
    }

    @Override
    public void injectPaymentFragment() {
    }

    @Override
    public void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
        favoritesFragment.impressionHelper =
                singletonComponent.hasherProvider.get();
    }

    @Override
    public void injectInfoDialogFragment() {
    }

    @Override
    public void injectHelpCenterFragment() {
    }

    @Override
    public void injectStoresFragment() {
    }

    @Override
    public void injectTelvaRexFragment() {
    }

    @Override
    public void injectBottomSheetFragment() {
    }

    @Override
    public void injectItemListFragment(ItemListFragment itemListFragment) {
        itemListFragment.impressionHelper =
                singletonComponent.hasherProvider.get();
    }

    @Override
    public void injectMoreStuffFragment(MoreStuffFragment moreStuffFragment) {
        // The syncServiceProvider result is stored as is; ActivityComponentImpl instead wraps that
        // same provider's result in a new HelpTopics.
        moreStuffFragment.userRepository =
                singletonComponent.syncServiceProvider.get();
    }

    @Override
    public void injectWelcomeFragment() {
    }

    @Override
    public void injectBrowseFragment(BrowseFragment browseFragment) {
        browseFragment.experimentManager = new ExperimentManager();
    }
}
