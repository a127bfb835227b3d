package com.app.tgtg.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import activity.BaseHiltActivity
import app.auth3.ActivityLauncher
import app.binding.MainScreenBinding
import app.browse.map.BrowseMapFragment
import app.discover.FeedRefreshNotifier
import app.discover3.DiscoverFragment
import app.favorites.FavoritesFragment
import app.filters.EventOrUnhandledObserver
import app.impact.MoreStuffFragment
import app.main.CancelOrderStateHandler
import app.main.EmailVerificationHandler
import app.main.InAppUpdateResultHandler
import app.main.MainActivityClickListener2
import app.main.MainNavigator
import app.main.splashHidden
import app.main.MenuItemScrollToTopListener
import app.main.OnboardingTooltipClickListener
import app.main.OnboardingTooltipClickListener2
import app.main.OnboardingTooltipSecondaryClickListener
import app.main.OrderChangesHandler
import app.main.OrderListHandler
import app.main.VoucherBannerHandler
import app.main.activeAndChangedOrders
import app.main.checkPushToken
import com.app.tgtg.tasks.CheckIfUnredeemedJob
import app.main.checkVouchers
import app.main.fetchUserSettings
import app.main.localOrders
import app.manufacturer.ui.ItemListFragment
import app.mystore.MyStoreFragment
import app.settings.AppSettingsManager
import app.settings.UserDataManager
import app.storelist.BrowseListFragment
import app.ui.ConfirmPopupBuilder
import app.ui.callbacks.ConsumerAdapter
import app.ui.callbacks.InsetsAwareActivity
import browse.BrowseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import okhttp3.ResponseBody
import retrofit2.Response
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * The main screen: a bottom bar of tabs (Discover, Browse, Delivery, Favourites, More, or My store
 * for store users), each one fragment kept under its destination's name, with the alert banner
 * for orders and vouchers above them. It opens on the tab and runs the action that
 * [ActivityLauncher] put in its intent.
 */
@Suppress("UNCHECKED_CAST")
class MainActivity : BaseHiltActivity(), InstallStateUpdatedListener {

    lateinit var userDataManager: UserDataManager
    lateinit var appSettingsManager: AppSettingsManager

    val viewModel: MainActivityViewModel by viewModels()
    val discoverViewModel: DiscoverViewModel by viewModels()
    val navigator = MainNavigator(this)
    var binding: MainScreenBinding? = null

    /** The orders shown in the alert banner: active ones first. */
    var orders: List<Order> = emptyList()

    var alertBannerShown = false
    var isPurchasePopupVisible = false
    @set:JvmName("assignPopupView") var popupView: View? = null
    @set:JvmName("assignPopupShown") var isPopupShown = false
    var voucherDisposable: Disposable? = null
    val voucherVisible = MutableLiveData<Boolean>(false)

    /** The banner and its popup start moved out and slide in on the first voucher. */
    var needsTranslation = true
    var tooltipPending = false
    var isActionPending = false
    var manufacturerItemsSeen = false
    var isMenuItemVisible = false
    var isTutorialVisible = false
    var isDialogVisible = false
    var isOverlayShown = false
    private var highlightedView: View? = null
    private var tooltipPopup: PopupWindow? = null

    /** The insets each time the window's insets change, for fragments that pad above the bars. */
    val insetsEvents = MutableLiveData<InsetsAwareActivity.Insets>()

    private var pendingAction: ActivityLauncher.Action? = null
    private var currentDestination: ActivityLauncher.Destination = ActivityLauncher.Destination.DISCOVER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainBinding = MainScreenBinding.inflate(layoutInflater)
        binding = mainBinding
        setContentView(mainBinding.root)
        observeWindowInsets()
        addDisposable(marginEmmitter.subscribe(ConsumerAdapter(0) { insetsEvents.postValue(it as InsetsAwareActivity.Insets) }))

        setUpBottomNavigation(mainBinding)
        mainBinding.dimOverlay.setOnClickListener(MainActivityClickListener2(this, 0))

        // Kind 7 hands each event's content on once.
        viewModel.ordersLiveData.observe(this, EventOrUnhandledObserver(7) { OrderChangesHandler(this).invoke(it as Pair<List<Order>, List<Order>>) })
        viewModel.orderListLiveData.observe(this, EventOrUnhandledObserver(7) { OrderListHandler(this).invoke(it as List<Order>) })
        viewModel.vouchersLiveData.observe(this, EventOrUnhandledObserver(7) { VoucherBannerHandler(this).invoke(it as List<VoucherDetails>) })
        viewModel.cancelOrderLiveData.observe(this, EventOrUnhandledObserver(7) { CancelOrderStateHandler(this).invoke(it as CancelOrderState) })
        viewModel.resultLiveData.observe(this, EventOrUnhandledObserver(7) { EmailVerificationHandler(this).invoke(it as Response<ResponseBody>) })
        // An e-mail confirmation link hands its code on from the splash: confirmed here, answered by the observer above.
        intent.getStringExtra(ActivityLauncher.EXTRA_EMAIL_CONFIRMATION)?.let { viewModel.viewModelScope.launch { viewModel.splashHidden(it) } }

        updateManager.appUpdateInfo.addOnSuccessListener { info -> InAppUpdateResultHandler(this).invoke(info) }

        viewModel.viewModelScope.launch { checkPushToken(viewModel) }
        viewModel.viewModelScope.launch {
            fetchUserSettings(viewModel)
            // The delivery tab shows for a user whose settings give delivery items.
            val deliveryItem = binding?.bottomNav?.menu?.findItem(R.id.item_manufacturer) ?: return@launch
            MenuVisibilityListener(deliveryItem, this@MainActivity).onVisibilityChanged(viewModel.userRepository.currentSettings().showManufacturerItems)
        }
        CheckIfUnredeemedJob.schedule(applicationContext)

        handleIntent(intent, savedInstanceState == null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent, true)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        if (refreshOnResume || returnedToForeground || refreshFlag || viewModel.isFirstLoad) {
            refreshOnResume = false
            returnedToForeground = false
            refreshFlag = false
            loadOrders()
        }
    }

    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    override fun onDestroy() {
        updateManager.unregisterListener(this)
        tooltipPopup?.dismiss()
        tooltipPopup = null
        voucherDisposable?.dispose()
        voucherDisposable = null
        super.onDestroy()
    }

    /** Shows "restart to update" once a flexible update has downloaded. */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            val popup = ConfirmPopupBuilder(this)
            popup.setTitle(R.string.app_update_downloaded_title)
            popup.setPositiveText(R.string.app_update_restart)
            popup.setPositiveAction { updateManager.completeUpdate() }
            popup.build()
        }
    }

    private fun handleIntent(intent: Intent, showTab: Boolean) {
        val destination = intent.getSerializableExtra(ActivityLauncher.EXTRA_DESTINATION) as ActivityLauncher.Destination?
        pendingAction = intent.getSerializableExtra(ActivityLauncher.EXTRA_ACTION) as ActivityLauncher.Action?
        if (pendingAction == ActivityLauncher.Action.FORCE_SHOW_DISCOVER) {
            selectDestination(ActivityLauncher.Destination.DISCOVER)
        } else if (destination != null) {
            selectDestination(destination)
        } else if (showTab) {
            selectDestination(MainNavigator.initialTab)
        }
        isActionPending = pendingAction != null
        if (isActionPending) {
            handleDelayedAction()
        }
    }

    /** Runs the action the launch asked for, once. */
    fun handleDelayedAction() {
        val action = pendingAction ?: return
        pendingAction = null
        isActionPending = false
        intent.removeExtra(ActivityLauncher.EXTRA_ACTION)
        when (action) {
            ActivityLauncher.Action.MNU_PURCHASE_COMPLETE -> {
                // A delivery purchase ends on its order's status screen (the receipt id is the paid order's id).
                startActivity(Intent(this, AlmeZaActivity::class.java).putExtra("ORDERID", intent.getStringExtra(ActivityLauncher.EXTRA_RECEIPT_ID)))
            }
            // Loaded by the resume that follows a launch, once with any other reason to load.
            ActivityLauncher.Action.SHOW_SPLASH, ActivityLauncher.Action.FORCE_SHOW_DISCOVER -> refreshOnResume = true
        }
    }

    private fun setUpBottomNavigation(mainBinding: MainScreenBinding) {
        val menu = mainBinding.bottomNav.menu
        menu.clear()
        for ((index, tab) in tabs().withIndex()) {
            menu.add(0, tab.itemId, index, tab.titleRes)
        }
        // The delivery tab shows once the user's delivery items are known.
        menu.findItem(R.id.item_manufacturer)?.isVisible = isMenuItemVisible
        mainBinding.bottomNav.setOnItemSelectedListener { item ->
            val tab = tabs().firstOrNull { it.itemId == item.itemId } ?: return@setOnItemSelectedListener false
            showDestination(tab.destination)
            true
        }
        // A tap on Discover while it shows scrolls its list back to the top.
        menu.findItem(R.id.item_discover)?.setOnMenuItemClickListener(MenuItemScrollToTopListener(this))
    }

    private fun isStoreUser(): Boolean = !userDataManager.userSettings.myStoreUrl.isNullOrBlank()

    private fun tabs(): List<Tab> {
        val last = if (isStoreUser()) {
            Tab(ActivityLauncher.Destination.MY_STORE, R.id.item_my_store, R.string.main_tab_my_store)
        } else {
            Tab(ActivityLauncher.Destination.MORE, R.id.item_more, R.string.main_tab_more)
        }
        return listOf(
            Tab(ActivityLauncher.Destination.DISCOVER, R.id.item_discover, R.string.main_tab_discover),
            Tab(ActivityLauncher.Destination.BROWSE, R.id.item_browse, R.string.main_tab_browse),
            Tab(ActivityLauncher.Destination.MANUFACTURER, R.id.item_manufacturer, R.string.main_tab_delivery),
            Tab(ActivityLauncher.Destination.FAVORITES, R.id.item_favorites, R.string.main_tab_favorites),
            last,
        )
    }

    /** Map and list open the Browse tab on that page. */
    private fun tabOf(destination: ActivityLauncher.Destination): ActivityLauncher.Destination = when (destination) {
        ActivityLauncher.Destination.MAP, ActivityLauncher.Destination.LIST -> ActivityLauncher.Destination.BROWSE
        else -> destination
    }

    private fun selectDestination(destination: ActivityLauncher.Destination) {
        val tab = tabs().firstOrNull { it.destination == tabOf(destination) } ?: return
        if (destination == ActivityLauncher.Destination.MAP || destination == ActivityLauncher.Destination.LIST) {
            val page = if (destination == ActivityLauncher.Destination.MAP) 0 else 1
            setTabArguments(ActivityLauncher.Destination.BROWSE, Bundle().apply { putInt("STARTPAGE", page) })
        }
        binding?.bottomNav?.selectedItemId = tab.itemId
        showDestination(tab.destination)
        if (tab.destination == ActivityLauncher.Destination.MANUFACTURER) {
            onMenuItemShown()
        }
    }

    /** Shows the tab's fragment, creating it the first time; the other tabs' fragments are hidden. */
    private fun showDestination(destination: ActivityLauncher.Destination) {
        currentDestination = destination
        MainNavigator.initialTab = destination
        val fragment = getTabFragment(destination)
        val transaction = supportFragmentManager.beginTransaction()
        for (other in supportFragmentManager.fragments) {
            if (other !== fragment && other.tag in ActivityLauncher.Destination.values().map { it.name }) {
                transaction.hide(other)
            }
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(binding!!.fragmentContainer.id, fragment, destination.name)
        }
        transaction.commitNowAllowingStateLoss()
        updateToolbar()
    }

    /** The tab's fragment: the one already added under its name, or a new one. */
    fun getTabFragment(destination: ActivityLauncher.Destination): Fragment {
        val tab = tabOf(destination)
        supportFragmentManager.findFragmentByTag(tab.name)?.let { return it }
        return when (tab) {
            ActivityLauncher.Destination.BROWSE -> BrowseFragment()
            ActivityLauncher.Destination.MANUFACTURER -> ItemListFragment()
            ActivityLauncher.Destination.FAVORITES -> FavoritesFragment()
            ActivityLauncher.Destination.MORE -> MoreStuffFragment()
            ActivityLauncher.Destination.MY_STORE -> MyStoreFragment()
            else -> DiscoverFragment()
        }
    }

    /** Hands [arguments] to the tab's fragment, adding it under its name if it is new. */
    private fun setTabArguments(destination: ActivityLauncher.Destination, arguments: Bundle) {
        val fragment = getTabFragment(destination)
        fragment.arguments = arguments
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(binding!!.fragmentContainer.id, fragment, tabOf(destination).name).commitNowAllowingStateLoss()
        }
    }

    /** Selects the tab at [index] of the bottom bar, handing it [arguments] if given. */
    fun selectTab(index: Int, arguments: Bundle?) {
        val tab = tabs().getOrNull(index) ?: return
        if (arguments != null) {
            setTabArguments(tab.destination, arguments)
        }
        binding?.bottomNav?.selectedItemId = tab.itemId
        showDestination(tab.destination)
    }

    /** Shows [fragment] as the tab whose menu item is [itemId]. */
    fun showTab(fragment: Fragment, itemId: Int) {
        val tab = tabs().firstOrNull { it.itemId == itemId } ?: return
        supportFragmentManager.findFragmentByTag(tab.destination.name)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        supportFragmentManager.beginTransaction()
            .add(binding!!.fragmentContainer.id, fragment, tab.destination.name)
            .commitNowAllowingStateLoss()
        binding?.bottomNav?.selectedItemId = itemId
        showDestination(tab.destination)
    }

    /** Pops every fragment transaction on the back stack. */
    fun clearBackStack() {
        while (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /** Back to the Discover tab with nothing pending. */
    fun resetToHome() {
        clearBackStack()
        selectDestination(ActivityLauncher.Destination.DISCOVER)
    }

    /** The height of the bottom bar, with the bottom inset when [withInsets]. */
    fun getBottomNavigationHeight(withInsets: Boolean): Int {
        val barHeight = binding?.bottomNav?.height ?: 0
        return if (withInsets) barHeight + (lastInsets?.insetBottom ?: 0) else barHeight
    }

    fun showTabBadge(index: Int, count: Int) {
        val tab = tabs().getOrNull(index) ?: return
        val badge = binding?.bottomNav?.getOrCreateBadge(tab.itemId) ?: return
        badge.isVisible = true
        if (count > 0) {
            badge.number = count
        } else {
            badge.clearNumber()
        }
    }

    /** The delivery tab became visible: its badge is cleared once the user opens it. */
    fun onMenuItemShown() {
        if (currentDestination == ActivityLauncher.Destination.MANUFACTURER) {
            manufacturerItemsSeen = true
            binding?.bottomNav?.removeBadge(R.id.item_manufacturer)
        }
    }

    fun updateToolbar() {
        binding?.alertBanner?.visibility = if (alertBannerShown) View.VISIBLE else View.GONE
    }

    fun updateBottomNavigation() {
        binding?.bottomNav?.menu?.findItem(R.id.item_manufacturer)?.isVisible = isMenuItemVisible
    }

    fun updateOptionsMenu() {
        invalidateOptionsMenu()
    }

    /** Lays the content out again after the banner above it appeared or went. */
    fun relayoutContent() {
        binding?.contentLayout?.requestLayout()
    }

    fun hideAlertBanner() {
        val banner = binding?.alertBanner ?: return
        banner.animate()
            .translationY(-banner.height.toFloat())
            .alpha(0f)
            .setInterpolator(LinearInterpolator())
            .setDuration(400L)
            .withEndAction {
                banner.visibility = View.GONE
                relayoutContent()
            }
            .start()
    }

    /** Loads the orders and vouchers the banner and the change popups show. */
    fun loadOrders() {
        viewModel.viewModelScope.launch { viewModel.activeAndChangedOrders() }
        viewModel.viewModelScope.launch { viewModel.localOrders() }
        viewModel.viewModelScope.launch { checkVouchers(viewModel) }
    }

    /** The loaded orders came (OrderChangesHandler): the content is laid out again around the banner they show or hide. */
    fun refreshOrders() = relayoutContent()

    fun updateOrders(orders: List<Order>) {
        this.orders = orders
        alertBannerShown = orders.isNotEmpty() || voucherVisible.value == true
        // The banner counts down to the first order's pickup window.
        orders.firstNotNullOfOrNull { it.pickupInterval }?.let {
            app.main.CollectionBannerUpdater(app.time.parseTimeMillis(it.intervalStart), app.time.parseTimeMillis(it.intervalEnd), this, it.intervalStart.orEmpty(), it.intervalEnd.orEmpty()).run()
        }
        updateToolbar()
    }

    fun showAlertPopup(titleRes: Int, descriptionRes: Int, positiveRes: Int, onPositive: () -> Unit) {
        val popup = ConfirmPopupBuilder(this)
        popup.setTitle(titleRes)
        popup.setDescription(descriptionRes)
        popup.setPositiveText(positiveRes)
        popup.setPositiveAction(onPositive)
        popup.build()
    }

    fun setPopupView(view: View) {
        popupView = view
    }

    fun setPopupShown(shown: Boolean) {
        isPopupShown = shown
    }

    /**
     * The countdown text of the collection banner: "starts at 18:00 today/tomorrow/on date" while
     * more than an hour is left, "starts in N minutes" under an hour, "in one minute" at the last.
     * [dateRes] -1 means the date form is not used.
     */
    fun formatCountdownText(
        seconds: Long,
        time: String,
        todayRes: Int,
        tomorrowRes: Int,
        dateRes: Int,
        inMinutesRes: Int,
        inOneMinuteRes: Int,
    ): String {
        val minutes = seconds / 60
        return when {
            minutes < 1 -> getString(inOneMinuteRes)
            minutes < 60 -> getString(inMinutesRes, minutes.toInt())
            app.auth3.PickupTimeUtils.isToday(time) -> getString(todayRes, app.auth3.PickupTimeUtils.formatTime(this, time))
            app.auth3.PickupTimeUtils.isTomorrow(time) || dateRes == -1 -> getString(tomorrowRes, app.auth3.PickupTimeUtils.formatTime(this, time))
            else -> getString(dateRes, app.auth3.PickupTimeUtils.formatTime(this, time))
        }
    }

    /** Opens the location picker to change the search location. */
    fun changeLocation() {
        showLocationPicker()
    }

    fun showLocationPicker() {
        startActivityForResult(Intent(this, LocationPickerActivity::class.java), REQUEST_LOCATION)
        overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOCATION || requestCode == 1000) {
            loadOrders()
        }
        // A new place was chosen: the feed and both Browse pages load again around it.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            FeedRefreshNotifier(discoverViewModel).invoke()
            supportFragmentManager.findFragmentByTag(ActivityLauncher.Destination.BROWSE.name)?.childFragmentManager?.fragments?.forEach {
                (it as? BrowseListFragment)?.resetList()
                (it as? BrowseMapFragment)?.reloadMap(true)
            }
        }
    }

    /** The business-mode switch changed: the tabs depend on it. */
    fun onBusinessModeChanged(isBusinessMode: Boolean) {
        binding?.let { setUpBottomNavigation(it) }
        selectDestination(currentDestination)
    }

    /**
     * The onboarding tour marks its step's target: [view] is brought into sight and shown as the
     * highlighted one; null ends the highlight.
     */
    fun highlightView(step: Int, view: View?) {
        isTutorialVisible = view != null
        view?.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height)) }
        isOverlayShown = isTutorialVisible
        highlightedView = view
        binding?.dimOverlay?.visibility = if (isOverlayShown) View.VISIBLE else View.GONE
        if (view != null) showToolTip(if (view === binding?.bottomNav) 1 else 0, step)
    }

    /**
     * The tour's tooltip for [step] at the highlighted view (the bottom bar if none): [type] 0 below
     * it, otherwise above it. Next and back go through the tour's click listeners; skip ends the tour.
     */
    fun showToolTip(type: Int, step: Int) {
        val discover = getTabFragment(ActivityLauncher.Destination.DISCOVER) as? DiscoverFragment ?: return
        val anchor = highlightedView ?: binding?.bottomNav ?: return
        tooltipPopup?.dismiss()
        val content = layoutInflater.inflate(R.layout.onboarding_tooltip, null)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val (title, body) = when (step) {
            3 -> R.string.onboarding_reserve_title to R.string.onboarding_reserve_body
            4 -> R.string.onboarding_collect_title to R.string.onboarding_collect_body
            6 -> R.string.onboarding_ready_title to R.string.onboarding_ready_body
            else -> R.string.onboarding_explore_title to R.string.onboarding_explore_body
        }
        content.findViewById<TextView>(R.id.tvTitle).setText(title)
        content.findViewById<TextView>(R.id.tvDescription).setText(body)
        val next = content.findViewById<Button>(R.id.btnPositive)
        val back = content.findViewById<Button>(R.id.btnNegative)
        val skip = content.findViewById<Button>(R.id.btnSkip)
        skip.setText(R.string.how_does_it_work_skip)
        skip.setOnClickListener(OnboardingTooltipClickListener2(this, popup, discover))
        back.setText(R.string.onboarding_tooltip_back)
        back.visibility = if (step in 3..5) View.VISIBLE else View.GONE
        back.setOnClickListener(OnboardingTooltipSecondaryClickListener(popup, this, discover, step))
        if (step >= 6) {
            // The last step only closes the tour.
            next.setText(android.R.string.ok)
            next.setOnClickListener(OnboardingTooltipClickListener2(this, popup, discover))
            skip.visibility = View.GONE
        } else {
            next.setText(R.string.terms_continue)
            next.setOnClickListener(OnboardingTooltipClickListener(popup, this, discover, step))
        }
        tooltipPopup = popup
        if (type == 0) {
            popup.showAsDropDown(anchor)
        } else {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popup.showAsDropDown(anchor, 0, -anchor.height - content.measuredHeight)
        }
    }

    /** The tour's last step: the bottom bar, where every part of the app is reached. */
    fun showNavigationStep() {
        val bottomNav = binding?.bottomNav ?: return
        highlightView(6, bottomNav)
    }

    /** Ends the tour: the tooltip and the dimmed overlay go. */
    fun dismissOnboarding() {
        tooltipPopup?.dismiss()
        tooltipPopup = null
        highlightView(0, null)
    }

    /** A tap on the dimmed overlay around the tour's tooltip ends the tour. */
    fun handleViewClick() {
        dismissOnboarding()
        (getTabFragment(ActivityLauncher.Destination.DISCOVER) as? DiscoverFragment)?.setOnboardingStep(6)
    }

    private class Tab(val destination: ActivityLauncher.Destination, val itemId: Int, val titleRes: Int)

    companion object {
        const val REQUEST_LOCATION = 1212

        @JvmField
        var isRunning = false

        /** Set by screens whose changes the main screen should reload on its next resume. */
        @JvmField
        var refreshOnResume = false

        @JvmField
        var refreshFlag = false

        @JvmField
        var returnedToForeground = false
    }
}
