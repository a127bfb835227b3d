/*
 * Activity-level injector. Each inject method that takes an activity assigns its fields from
 * objects obtained through the application component, either from its providers
 * (syncServiceProvider, hasherProvider) or from factories given its networkConfig. The inject
 * methods that take no argument assign nothing. The same application and retained components, plus
 * this instance, are passed to the view-model and view builders returned by C() and R().
 * getFactoryBundle() pairs a set of view-model class-name keys with a new ViewModelFactoryImpl.
 * The only state is the three final references set in the constructor, and no method changes them.
 */
package app.di;

import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.login.LoginActivity;
import com.app.tgtg.activities.login.SplashActivity;
import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity;
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.main.AddressFragment;
import app.charity.documents.TrackingManagerFactory;
import app.helpdesk.HelpTopics;
import app.userdata.UserDataManagerFactory;
import app.util.ListBuilder;
import viewmodels.FactorySupport;

public final class ActivityComponentImpl extends HiltComponentBase {

	/**
	 * Every inject method that takes an activity dereferences this component, so it must not be
	 * null by the first such call.
	 */
	public final ApplicationComponent singletonComponent;
	/**
	 * No inject method reads this. It is only forwarded to the builders from C() and R() and to
	 * the ViewModelFactoryImpl made in getFactoryBundle().
	 */
	public final RetainedComponentImpl retainedComponent;
	/**
	 * Always equal to this. It is passed as the activity component so the builders keep a
	 * reference back to this instance.
	 */
	public final ActivityComponentImpl self;

	public ActivityComponentImpl(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent) {
		self = this;
		this.singletonComponent = singletonComponent;
		this.retainedComponent = retainedComponent;
	}

	@Override
	public void injectCharityDocumentsActivity() {
	}

	@Override
	public void injectVouchersActivity() {
	}

	@Override
	public void injectTelvaRexActivity() {
	}

	@Override
	public void injectMyStoreActivity() {
	}

	@Override
	public void injectNotificationsActivity() {
	}

	@Override
	public void injectOrderActivity(OrderActivity orderActivity) {
		// A new HelpTopics wraps the syncServiceProvider result on every call, so two
		// OrderActivity instances never share one HelpTopics object.
		orderActivity.helpDeskConstant = new HelpTopics(
				singletonComponent.syncServiceProvider.get());
	}

	@Override
	public void injectOptInActivity() {
	}

	@Override
	public void injectOrderListActivity() {
	}

	@Override
	public void injectPaymentDetailActivity() {
	}

	@Override
	public void injectPrivacyActivity() {
	}

	@Override
	public void injectProfileActivity() {
	}

	@Override
	public void injectMainActivity(MainActivity mainActivity) {
		// MainActivity gets two objects built from the same networkConfig. injectSplashActivity
		// assigns the same pair and also adds a tracking manager.
		mainActivity.userDataManager =
				UserDataManagerFactory
						.create(singletonComponent.networkConfig);
		mainActivity.appSettingsManager =
				AddressFragment
						.create(singletonComponent.networkConfig);
	}

	@Override
	public void injectPurchaseSuccessActivity() {
	}

	@Override
	public void injectSearchActivity() {
	}

	@Override
	public void injectAlriVelActivity() {
	}

	@Override
	public void injectStoreViewActivity() {
	}

	@Override
	public void injectTrackingConsentActivity() {
	}

	@Override
	public void injectVoucherDetailActivity() {
	}

	@Override
	public void injectVoucherClaimedActivity() {
	}

	@Override
	public void injectUnlockStoreActivity() {
	}

	@Override
	public void injectSettingsActivity() {
	}

	@Override
	public void injectNotificationSettingsActivity() {
	}

	@Override
	public void injectManufactureAddressActivity() {
	}

	@Override
	public void injectMoreStuffActivity() {
	}

	@Override
	public void injectItemViewActivity(ItemViewActivity itemViewActivity) {
		// ItemViewActivity, ManufacturerAboutActivity, LoginActivity and SplashActivity all
		// receive a TrackingManagerFactory.create result built from networkConfig. Only the field
		// name differs: trackingManager, analytics or eventTrackingManager.
		itemViewActivity.trackingManager =
				TrackingManagerFactory.create(singletonComponent.networkConfig);
	}

	@Override
	public void injectBrowseBucketActivity(BrowseBucketActivity browseBucketActivity) {
		// The value comes straight from hasherProvider.get(). The impressionHelper and
		// screenTracker fields in ServiceComponentImpl and ViewComponentInjectorImpl are filled
		// from the same provider.
		browseBucketActivity.impressionHelper =
				singletonComponent.hasherProvider.get();
	}

	@Override
	public void injectSupportActivity() {
	}

	@Override
	public ViewModelComponentBuilder C() {
		// Each call builds a new ViewModelComponentBuilder from the three components; nothing is
		// cached here.
		return new ViewModelComponentBuilder(singletonComponent, retainedComponent, self);
	}

	@Override
	public void injectAutoRefundActivity() {
	}

	@Override
	public void injectCo2eSavedActivity() {
	}

	@Override
	public void injectManufacturerAboutActivity(ManufacturerAboutActivity manufacturerAboutActivity) {
		manufacturerAboutActivity.analytics =
				TrackingManagerFactory
						.create(singletonComponent.networkConfig);
	}

	@Override
	public void injectContactUsActivity() {
	}

	@Override
	public void injectLocationPickerActivity() {
	}

	@Override
	public void injectLoginActivity(LoginActivity loginActivity) {
		loginActivity.eventTrackingManager =
				TrackingManagerFactory.create(singletonComponent.networkConfig);
		// The same networkConfig is passed to both factories. Login gets tracking plus user data,
		// but not the AddressFragment.create result that Main and Splash receive.
		loginActivity.userDataManager =
				UserDataManagerFactory
						.create(singletonComponent.networkConfig);
	}

	@Override
	public void injectSplashActivity(SplashActivity splashActivity) {
		// Splash receives all three networkConfig-based dependencies used in this class: user
		// data, event tracking and the AddressFragment.create result.
		splashActivity.userDataManager =
				UserDataManagerFactory
						.create(singletonComponent.networkConfig);
		splashActivity.eventTrackingManager =
				TrackingManagerFactory.create(singletonComponent.networkConfig);
		splashActivity.appSettingsManager =
				AddressFragment
						.create(singletonComponent.networkConfig);
	}

	@Override
	public void injectCheckoutActivity() {
	}

	@Override
	public void injectPaymentActivity() {
	}

	@Override
	public void injectOnboardingActivity() {
	}

	@Override
	public void injectEditDataActivity() {
	}

	@Override
	public void injectHelpCenterActivity() {
	}

	@Override
	public void injectAlmeZaActivity(AlmeZaActivity almeZaActivity) {
		// This is built the same way as in injectOrderActivity but stored in the field named
		// pendingAction. A new HelpTopics is made for every AlmeZaActivity.
		almeZaActivity.pendingAction = new HelpTopics(
				singletonComponent.syncServiceProvider.get());
	}

	@Override
	public void injectHiddenStoresActivity() {
	}

	@Override
	public ViewComponentBuilder R() {
		// Like C(), this returns a new builder on every call and passes this instance as the
		// activity component.
		return new ViewComponentBuilder(singletonComponent, retainedComponent, self);
	}

	@Override
	public void injectHowItWorksActivity() {
	}

	@Override
	public void injectInviteFriendsActivity() {
	}

	@Override
	public FactorySupport.Bundle getFactoryBundle() {
		// keys of the view models this activity can create
		ListBuilder builder = new ListBuilder(42, 7);
		// Each key is a fully qualified class name written as a plain string, so the compiler does
		// not catch a renamed or moved view-model class here.
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundViewModel");
		builder.add("com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel");
		builder.add("com.app.tgtg.activities.charity.CharityDocumentsViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.contactus.ContactUsViewModel");
		builder.add("com.app.tgtg.activities.tabdiscover.DiscoverViewModel");
		builder.add("com.app.tgtg.activities.donations.DonationViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel");
		builder.add("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel");
		builder.add("com.app.tgtg.activities.filter.FiltersViewModel");
		builder.add("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel");
		builder.add("com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel");
		builder.add("com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel");
		builder.add("com.app.tgtg.activities.helpdesk.HelpCenterViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel");
		builder.add("com.app.tgtg.activities.howdoesitwork.HowDoesItWorkViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsViewModel");
		builder.add("com.app.tgtg.activities.itemview.ItemViewViewModel");
		builder.add("com.app.tgtg.activities.locationpicker.LocationPickerViewModel");
		builder.add("com.app.tgtg.activities.login.LoginViewModel");
		builder.add("com.app.tgtg.activities.login.email.EmailAccessViewModel");
		builder.add("com.app.tgtg.activities.login.email.EmailCodeAccessViewModel");
		builder.add("com.app.tgtg.activities.main.MainActivityViewModel");
		builder.add("com.app.tgtg.customview.manufactureaddressfragment.ManufactureAddressFragmentViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexViewModel");
		builder.add("com.app.tgtg.activities.main.fragments.mystore.viewmodel.MyStoreViewModel");
		builder.add("com.app.tgtg.activities.postpurchase.notification.SolleTiaViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel");
		builder.add("com.app.tgtg.activities.login.optin.OptInViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew");
		builder.add("com.app.tgtg.activities.orderview.OrderViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel");
		builder.add("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel");
		builder.add("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel");
		builder.add("com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel");
		builder.add("com.app.tgtg.activities.alrivel.AlriVelViewModel");
		builder.add("com.app.tgtg.activities.storeview.StoreViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedViewModel");
		builder.add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel");
		// The raw cast reads the builder's items as an untyped List; element types are not checked
		// at this point.
		List items = (List) builder.items;
		// All three branches yield an unmodifiable set: an empty list gives emptySet(), one
		// element gives a singleton, and a larger list is copied into a HashSet and wrapped. If
		// items holds the 44 keys added above, the size is neither 0 nor 1, so the third branch
		// runs and any duplicate string collapses to one entry.
		Set set = items.isEmpty() ? Collections.emptySet()
				: items.size() == 1 ? Collections.singleton(items.get(0)) : Collections.unmodifiableSet(new HashSet<>(items));
		// Each call builds a new set and a new ViewModelFactoryImpl from the application and
		// retained components. This activity component is not given to the factory.
		return new FactorySupport.Bundle(set, new ViewModelFactoryImpl(singletonComponent, retainedComponent));
	}
}
