/*
 * Abstract, memberless base that joins the fragment and dialog injector interfaces with the
 * view-model factory fragment entry and the component marker, giving them a single type to extend.
 */
package app.di;

import app.ui.callbacks2.CallbacksDialogFragmentInjector;

import app.filters.FiltersFragmentInjector;

import app.ui.BottomSheetFragmentInjector;

import app.discover3.SearchFragmentInjector;
import app.discover3.DiscoverFragmentInjector;

public abstract class FragmentComponentBase implements app.ui.callbacks2.CallbacksFragmentInjector,
        CallbacksDialogFragmentInjector,
        FiltersFragmentInjector,
        app.donations.DonationsFragmentInjector,
        app.payment.PaymentFragmentInjector,
        app.dialogs.InfoDialogFragmentInjector,
        app.locationpicker.LocationPickerFragmentInjector,
        app.cookies.CookiesDialogFragmentInjector,
        onboarding.OnboardingFragmentInjector,
        app.helpcenter.HelpCenterFragmentInjector,
        browse.BrowseFragmentInjector,
        app.browse.map.BrowseMapFragmentInjector,
        app.storelist.BrowseListFragmentInjector,
        DiscoverFragmentInjector,
        SearchFragmentInjector,
        app.favorites.FavoritesFragmentInjector,
        app.manufacturer.ui.ItemListFragmentInjector,
        app.impact.MoreStuffFragmentInjector,
        app.stores.StoresFragmentInjector,
        app.telvarex.TelvaRexFragmentInjector,
        BottomSheetFragmentInjector,
        app.welcome.WelcomeFragmentInjector,
        viewmodels.FactorySupport.FragmentEntry,
        components.ComponentMarker {
}
