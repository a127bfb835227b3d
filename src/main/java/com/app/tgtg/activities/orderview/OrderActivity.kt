/*
 * Shows one order. onCreate takes the order id from the view model and either fetches the order or
 * shows a toast and finishes. It then observes order and error LiveData through handler objects
 * and collapses the bottom sheet. Views are found through an id-keyed cache. From onStart to
 * onStop, a receiver for time, date and timezone changes asks the view model to check for clock
 * skew, and each resume refreshes the order and logs a screen event. The companion functions run
 * the collector-name popup and the tap-to-collect fade, with the activity passed in.
 */
package com.app.tgtg.activities.orderview

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat

import app.analytics.AnalyticsEvent
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import contactus.ContactUsEntryData
import app.events.ObserverWrapper
import app.helpdesk.HelpTopics
import app.orders.ui.AnimationEndHandler
import app.orders.ui.HideTextOnChangeListener
import activity.BaseHiltActivity as OrderBaseActivity
import app.orders.ui.OrderListAdapter
import app.orders.ui.OrderNameFocusListener
import app.orders.ui.OrderDetailsClickHandler
import app.orders.ui.OrderObserver
import app.orders.ui.OrderViewAnimationHandler
import app.orders.ui.PopupConfirmClickListener
import app.orders.ui.RedeemErrorHandler
import app.orders.ui.SheetAnimationListener
import app.orders.ui2.OrderRatingCard
import app.orders.ui2.OrderReminderCard
import app.orders.ui2.OrderStatusView
import app.orders.ui2.WhatsNextView
import app.ui.LoadingPopup
import app.ui.LoadingPopup as LoadingOverlay
import app.ui.MaxHeightLinearLayout
import app.views.onClick
import app.views.onTextChanged

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.material.bottomsheet.BottomSheetBehavior

class OrderActivity() : OrderBaseActivity() {
	companion object {
		/**
		 * The popup is the screen size minus dpToPx(32) on each axis: if that returns 96 on a
		 * 1080x2340 display, the popup is 984 wide and at most 2244 tall.
		 */
		fun showCollectorPopup(item: OrderActivity) {
			val popup = MaxHeightLinearLayout(item)
			val size = Point()
			item.windowManager.defaultDisplay.getSize(size)
			val maxHeight = size.y - NetworkUtils.dpToPx(32)
			val popupWidth = size.x - NetworkUtils.dpToPx(32)
			View.inflate(popup.context, R.layout.who_is_collecting_order_popup, popup)
			popup.maxHeight = maxHeight
			// Height -2 is WRAP_CONTENT, and the focusable flag lets the name field take keyboard
			// input; gravity 17 is Gravity.CENTER, so the popup sits centred over the content
			// view.
			val popupWindow = PopupWindow(popup, popupWidth, -2, true).apply {
				popup.startAnimation(AnimationUtils.loadAnimation(item, R.anim.fade_in_duration_500))
				showAtLocation(item.findViewById<View>(android.R.id.content), 17, 0, 0)
			}
			val nameEt = popup.findViewById<EditText>(R.id.etName)
			val errorTv = popup.findViewById<View>(R.id.tvError)
			val confirm = popup.findViewById<View>(R.id.btnPositive)
			nameEt.isFocusable = true
			// A null or empty stored name shows the hint instead, so the field starts empty rather
			// than with blank text.
			if (item.viewModel.userRepository.getUser().name.isNullOrEmpty()) {
				nameEt.hint = item.getString(R.string.profile_menu_item_name)
			} else {
				nameEt.setText(item.viewModel.userRepository.getUser().name)
			}
			// Both refs are shared by the listeners below, so the focus, text-change and confirm
			// handlers all act on the same name field and error label.
			val nameRef = Ref.ObjectRef<EditText>().apply { element = nameEt }
			val errorRef = Ref.ObjectRef<TextView>().apply { element = errorTv as TextView }
			nameEt.setOnFocusChangeListener(OrderNameFocusListener(item, nameRef))
			nameEt.onTextChanged(HideTextOnChangeListener(errorRef))
			confirm.onClick(PopupConfirmClickListener(nameRef, errorRef, item, popupWindow))
			NetworkUtils.dimBehind(popupWindow)
		}

		/**
		 * The order must already be loaded: the !! throws if orderLiveData has no value. The
		 * tap-to-collect view fades out over 250 ms, and the order id is handed to the end
		 * handler.
		 */
		fun startCollection(item: OrderActivity) {
			item.viewModel.analyticsTracker.logEvent(AnalyticsEvent.ACTION_COLLECTION_ACTIVATED)
			val orderValue = item.viewModel.orderLiveData.value!!.orderId
			val animate = (item.findCachedView(R.id.tapToCollectView) as LinearLayout)
				.animate().alpha(0.0f).setDuration(250L)
			animate.setListener(AnimationEndListener().apply {
				onAnimationEndListener = OrderViewAnimationHandler(item, orderValue)
			})
				.start()
		}
	}

	/* - PROPERTIES - */
	private val viewCache = LinkedHashMap<Int, View>()
	/**
	 * The lazy helpers are built on first use, after the activity has a window and views.
	 */
	val redeemHandler by lazy { OrderStatusView(this) }
	val collectHandler by lazy { WhatsNextView(this) }
	val popupHandler by lazy { OrderRatingCard(this, this) }
	val notificationHandler by lazy { OrderReminderCard(this) }
	/**
	 * Scoped to this activity, so the same view model outlives configuration changes.
	 */
	val viewModel by viewModels<OrderViewModel>()
	val loader by lazy { LoadingOverlay(this) }
	val moduleAdapter = OrderListAdapter()

	// view properties
	var tooltipVisible = false
	var pendingFlag = false
	var autoCollectTimer: CountDownTimer? = null
	var autoRedeemTimer: CountDownTimer? = null
	var tooltipOffsetX = 0
	private var tooltipOffsetY = 0
	lateinit var bottomsheetBehavior: BottomSheetBehavior<View>
	/**
	 * When set, each resume rebuilds the reminder card with the current notification permission,
	 * so changes made while the activity was paused show up.
	 */
	var notificationSetupPending = false
	var swipeActive = false
	/**
	 * Together with swipeActive, this is passed to trackScreen on each resume; while it is null,
	 * no screen event is logged.
	 */
	var state: String? = null
	var orderState: OrderState? = null
	lateinit var helpDeskConstant: HelpTopics
	/**
	 * Set true by trackScreen when it has no state to log yet, and false once it logs.
	 */
	var waitingForOrder = false

	val cleanupHelper by lazy { LoadingPopup(this) }
	var infoViewHeight = 0
	/**
	 * Each accessor goes through the cache; the !! and casts throw if the layout lacks the id or
	 * holds another type.
	 */
	val orderRoot: View get() = findCachedView(R.id.orderRoot)!!
	val orderBottomSheet: CoordinatorLayout get() = findCachedView(R.id.orderBottomSheet) as CoordinatorLayout
	val orderInfoView: LinearLayout get() = findCachedView(R.id.orderInfoView) as LinearLayout
	val orderRedeemer: OrderRedeemer get() = findCachedView(R.id.orderRedeemer) as OrderRedeemer
	val tapToCollectBtn: TextView get() = findCachedView(R.id.tapToCollectBtn) as TextView
	val bigOrderIdRedeem: TextView get() = findCachedView(R.id.bigOrderIdRedeem) as TextView
	val dimView: View get() = findCachedView(R.id.dimView)!!
	val orderStatusView: OrderStatusView get() = redeemHandler

	fun startCollection() = startCollection(this)

	/** A charity order is collected in someone's name: that is asked first. */
	fun spaceBtnAction() = showCollectorPopup(this)

	/**
	 * The toolbar back button also goes through the dispatcher, so both routes close the screen
	 * through NetworkUtils.closeScreen.
	 */
	private val backPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			NetworkUtils.closeScreen(this@OrderActivity)
		}
	}

	// looks up a view by id and caches it
	fun findCachedView(id: Int): View? {
		// Only found views are cached, so an id not yet in the hierarchy is looked up again on the
		// next call.
		var view = viewCache[id]
		if (view == null) {
			view = findViewById(id)
			if (view != null) {
				viewCache[id] = view
			}
		}
		return view
	}

	/* - ACTIVITY LIFECYCLE - */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		NetworkUtils.setStatusBarColor(window, this, R.color.beige_10)
		setContentView(R.layout.order_view_container)
		// Added without a lifecycle owner, so onDestroy removes it by hand.
		onBackPressedDispatcher.addCallback(backPressedCallback)

		// bind toolbar UI
		(findCachedView(R.id.tvToolbarTitle) as TextView).text = getString(R.string.order_toolbar_title)
		(findCachedView(R.id.ivToolbarBack) as ImageButton).onClick {
			onBackPressedDispatcher.onBackPressed()
		}

		// BottomSheetBehavior.from throws unless this view's layout params carry a
		// BottomSheetBehavior.
		bottomsheetBehavior = BottomSheetBehavior.from<View>(findCachedView(R.id.orderBottomSheet) as CoordinatorLayout)
		// With no order id the toast shows for the long duration (1) and the return skips
		// observers and finishSetup, so nothing below runs for a closing screen.
		viewModel.orderId
			?.let {
				viewModel.fetchOrder(it)
			}
			?: run {
				Toast.makeText(this, R.string.error_no_order, 1)
					.show()
				finishAfterTransition()
				return
			}
		// The fetch is started first; the lifecycle-bound observer still gets the latest value
		// whenever it arrives.
		viewModel.orderLiveData.observe(this, OrderObserver(this))
		viewModel.errorLiveData.observe(this, ObserverWrapper(RedeemErrorHandler(this)))
		finishSetup()
	}

	override fun onStop() {
		// Pairs with the registration in onStart; the two calls must stay balanced.
		unregisterReceiver(timeChangeReceiver)
		super.onStop()
	}

	override fun onDestroy() {
		super.onDestroy()
		backPressedCallback.remove()
		// Reading loader forces the lazy popup into being even if it was never shown.
		loader.hide()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// 1000 is the request code used by openContactUs; result 1002 is passed on to this
		// activity's caller before the screen closes.
		if (requestCode == 1000 && resultCode == 1002) {
			setResult(1002)
			onBackPressedDispatcher.onBackPressed()
		}
	}

	fun openContactUs() {
		// Returns quietly while the order has not loaded.
		val contactUsEntryData = ContactUsEntryData(viewModel.orderLiveData.value ?: return)
		val intent = Intent(this, ContactUsActivity::class.java).apply { putExtra("entryData", contactUsEntryData) }
		startActivityForResult(intent, 1000)
		overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
	}

	override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		if (tooltipVisible) {
			// Cleared before the animation, so further touches during the 250 ms fade do not start
			// it again; ViewPropertyAnimator starts on its own without start().
			tooltipVisible = !tooltipVisible
			(findCachedView(R.id.tooltip) as LinearLayout).animate().alpha(0.0f)
				.yBy(-NetworkUtils.dpToPx(16).toFloat()).setDuration(250L)
				.setListener(AnimationEndListener().apply {
					onAnimationEndListener = AnimationEndHandler(this@OrderActivity)
				})
		}
		// The touch still reaches the views, so hiding the tooltip does not use up the tap.
		return super.dispatchTouchEvent(event)
	}

	/** The bottom sheet waits, collapsed, for the order; tapping the dimmed screen closes it. */
	private fun finishSetup() {
		// The sheet starts collapsed and waits for the order.
		bottomsheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
		dimView.onClick(OrderDetailsClickHandler(this))
	}

	fun dismissSheet() {
		// The offset runs from peekHeight to 0 over 250 ms. The delayed block runs after 500 ms,
		// once that animation has ended: it sets state 5 (STATE_HIDDEN), hides the popup container
		// and restores full opacity on the collect section for the next time it is shown.
		animateSheetOffset(bottomsheetBehavior.peekHeight, 0)
		Handler(Looper.getMainLooper()).postDelayed({
			bottomsheetBehavior.setState(5)
			(findCachedView(R.id.popupContainer) as LinearLayout).visibility = View.GONE
			(findCachedView(R.id.bottomSheetCollect) as LinearLayout).alpha = 1.0f
		}, 500L)
	}

	fun animateSheetOffset(startX: Int, endY: Int) {
		// Both arguments are the start and end of one int animation, despite their names; each
		// frame goes to SheetAnimationListener.
		ValueAnimator.ofInt(startX, endY).apply {
			addUpdateListener(SheetAnimationListener(0, this@OrderActivity))
			setDuration(250L)
			start()
		}
	}

	/**
	 * A null state means the order has not arrived: the call only sets waitingForOrder. Otherwise
	 * it logs the order screen with the state, the swipe flag, the current notification
	 * permission, the order id and an item type. The item type is null while orderLiveData is
	 * empty.
	 */
	fun trackScreen(state: String?, swipeActive: Boolean) {
		if (state == null) {
			waitingForOrder = true
			return
		}
		val trackingAnalytics = hashMapOf(
			"State" to state,
			"Swipe_Active" to swipeActive,
			"Notification_Enabled" to NotificationManagerCompat.from(this).areNotificationsEnabled(),
			"Order_Id" to viewModel.orderId,
			"Manufacturers_Item" to false,
			"Item_Type" to viewModel.orderLiveData.value?.orderTypeMappedToItemTypeForTracking()
		)
		viewModel.analyticsTracker.logEventWithParams(AnalyticsEvent.SCREEN_ORDER, trackingAnalytics)
		waitingForOrder = false
	}

	override fun onResume() {
		super.onResume()
		if (notificationSetupPending) {
			notificationHandler.setupView(NotificationManagerCompat.from(this).areNotificationsEnabled())
		}
		// The refresh starts before tracking, so the logged state is still the value held from
		// before this resume.
		viewModel.refreshOrder()
		trackScreen(state, swipeActive)
	}

	override fun onStart() {
		super.onStart()
		// Any of these three system broadcasts can change what the device clock shows against the
		// order's times.
		val intentFilter = IntentFilter().apply {
			addAction("android.intent.action.TIME_SET")
			addAction("android.intent.action.TIMEZONE_CHANGED")
			addAction("android.intent.action.DATE_CHANGED")
		}
		registerReceiver(timeChangeReceiver, intentFilter)
	}

	/**
	 * A property initialiser runs during construction, so the receiver exists before onStart
	 * registers it.
	 */
	private val timeChangeReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			viewModel.verifyTimeSkewed()
		}
	}
}
