/*
 * Abstract base with no members that aggregates the activity injector interfaces, the view-model
 * factory activity entry, two dagger.hilt manager interfaces and the component marker into one
 * type. Because it declares nothing itself, it holds no state and defines no behaviour; a concrete
 * subclass such as ActivityComponentImpl supplies every method these interfaces declare.
 */
package app.di;

import app.base.SplashActivityInjector;

import app.orders.ui.OrderActivityInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.main.MainActivityInjector;

import app.manufacturer.ui.AlmeZaActivityInjector;

import app.itemview.callbacks.ItemViewActivityInjector;

public abstract class HiltComponentBase implements app.charity.documents.CharityDocumentsActivityInjector,
        app.vouchers.VouchersActivityInjector,
        app.autorefund.AutoRefundActivityInjector,
        app.co2esaved.Co2eSavedActivityInjector,
        app.contactus.ContactUsActivityInjector,
        ItemViewActivityInjector,
        app.locationpicker.LocationPickerActivityInjector,
        app.base.LoginActivityInjector,
        SplashActivityInjector,
        app.checkout.CheckoutActivityInjector,
        app.checkout.PaymentActivityInjector,
        onboarding.OnboardingActivityInjector,
        app.editdata.EditDataActivityInjector,
        app.helpcenter.HelpCenterActivityInjector,
        MainActivityInjector,
        AlmeZaActivityInjector,
        app.manufacturer.about.ManufacturerAboutActivityInjector,
        app.hiddenstores.HiddenStoresActivityInjector,
        OrderActivityInjector,
        app.howitworks.HowItWorksActivityInjector,
        app.invitefriends.InviteFriendsActivityInjector,
        app.telvarex.TelvaRexActivityInjector,
        app.mystore.MyStoreActivityInjector,
        app.notifications.NotificationsActivityInjector,
        app.optin.OptInActivityInjector,
        app.orderlist.OrderListActivityInjector,
        app.paymentdetail.PaymentDetailActivityInjector,
        app.privacy.PrivacyActivityInjector,
        app.browsebuckets.BrowseBucketActivityInjector,
        app.profile.ProfileActivityInjector,
        app.purchasesuccess.PurchaseSuccessActivityInjector,
        app.search.SearchActivityInjector,
        app.alrivel.AlriVelActivityInjector,
        app.storeview.StoreViewActivityInjector,
        app.trackingconsent.TrackingConsentActivityInjector,
        app.voucherdetail.VoucherDetailActivityInjector,
        app.voucherdetail.VoucherClaimedActivityInjector,
        app.unlockstore.UnlockStoreActivityInjector,
        app.settings.SettingsActivityInjector,
        app.notificationsettings.NotificationSettingsActivityInjector,
        app.manufactureaddress.ManufactureAddressActivityInjector,
        app.morestuff.MoreStuffActivityInjector,
        app.support.SupportActivityInjector,
        viewmodels.FactorySupport.ActivityEntry,
        dagger.hilt.android.internal.managers.f_2.a_2,
        ViewComponentManager.a_2,
        components.ComponentMarker {
}
