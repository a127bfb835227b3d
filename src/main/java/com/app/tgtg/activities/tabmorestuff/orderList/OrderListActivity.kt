/*
 * Shows the user's order history as a paged list of monthly groups, backed by
 * OrderListViewModelNew. onCreate binds the layout by hand and connects the view model's orders,
 * loading and uiActions LiveData to handler objects that are given this activity. It then sets up
 * the refresh, scroll and toolbar listeners, fills the title and bottom bar, resets the paging
 * state and starts the first load. The handlers and the list adapter call back into
 * stopRefreshing, clearLoadingState, showError and onSeeOrder.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.model.remote.MonthlyOrders
import com.app.tgtg.model.remote.Order

import app.adapter.DataItem
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import activity.BaseHiltActivity as BaseOrderListActivity
import app.orderlist.MonthlyOrderAdapter
import app.orderlist.OrderItemCallback
import app.orderlist.OrderListErrorHandler
import app.orderlist.OrderListLoadedHandler
import app.orderlist.OrderListLoadingHandler
import app.orderlist.OrderListScrollListener
import app.orderlist.fetchListItems
import app.model.ResultCodes
import app.model.UiAction
import app.events.ObserverWrapper
import app.navigation.Navigator
import app.prefs.PrefsStore
import app.binding.BottomNavBinding
import app.binding.OrderListActivityBinding
import app.binding.ToolbarViewBinding
import app.ui.LoadingPopup
import app.auth3.NetworkUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderListActivity : BaseOrderListActivity(), OrderItemCallback {

    lateinit var binding: OrderListActivityBinding

    /**
     * The view model outlives configuration changes, but onCreate calls clearList each time, so a
     * recreated activity drops its paging state and loads again from the start.
     */
    val viewModel: OrderListViewModelNew by viewModels()

    lateinit var adapter: MonthlyOrderAdapter

    lateinit var layoutManager: LinearLayoutManager

    val loadingPopup: LoadingPopup by lazy { LoadingPopup(this) }

    /**
     * Enabled from the start, so system back always goes through NetworkUtils.navigateBack, the
     * same as the toolbar button; onDestroy unregisters it.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.navigateBack(this@OrderListActivity)
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A FINISH result closes this screen. SUCCESS passes FINISH to
     * this screen's own caller and then goes back. Any other code is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                ResultCodes.FINISH -> finish()
                ResultCodes.SUCCESS -> {
                    setResult(ResultCodes.FINISH)
                    NetworkUtils.navigateBack(this@OrderListActivity)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; a missing view is a fatal error
        val view = layoutInflater.inflate(R.layout.activity_order_list, null, false)
        // Returns Nothing, so each elvis below can end in a call to it and still yield a non-null
        // view; the message names the resource ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bottomNavBinding =
            BottomNavBinding.bind(ViewBindings.findChildViewById(view, R.id.bottomNav) ?: missingView(R.id.bottomNav))
        val genericErrorView =
            ViewBindings.findChildViewById(view, R.id.errorView) as GenericErrorView? ?: missingView(R.id.errorView)
        val ordersList =
            ViewBindings.findChildViewById(view, R.id.rvOrders) as RecyclerView? ?: missingView(R.id.rvOrders)
        val refreshLayout =
            ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout? ?: missingView(R.id.swipeRefreshLayout)
        val toolbarBinding =
            ToolbarViewBinding.bind(ViewBindings.findChildViewById(view, R.id.toolbar) ?: missingView(R.id.toolbar))
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        binding = OrderListActivityBinding(
            rootLayout,
            bottomNavBinding,
            genericErrorView,
            ordersList,
            refreshLayout,
            toolbarBinding
        )
        setContentView(rootLayout)
        NetworkUtils.setStatusBarColor(window, this, R.color.beige_10)
        onBackPressedDispatcher.addCallback(backCallback)

        // Observers are bound to this activity's lifecycle, so they only deliver while it is
        // started and are removed on destroy.
        viewModel.orders.observe(this, ObserverWrapper(OrderListLoadedHandler(this)))
        viewModel.loading.observe(this, OrderListLoadingHandler(this))
        viewModel.uiActions.observe(this, ObserverWrapper(OrderListErrorHandler(this, viewModel)))

        (binding.toolbar.secondaryView as ImageButton).setOnClickListener {
            NetworkUtils.navigateBack(this@OrderListActivity)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadData()
        }

        // Rows added without layout params get full width and their own height.
        layoutManager = object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams() =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
        }
        binding.rvOrders.layoutManager = layoutManager

        binding.rvOrders.addOnScrollListener(OrderListScrollListener(this))

        // This one user setting chooses between two pairs of title and total label strings.
        val showManufacturerBags = viewModel.userRepository.currentSettings().showManufacturerItems
        binding.apply {
            val titleTextView = toolbar.view as TextView
            if (showManufacturerBags) {
                titleTextView.text = getString(R.string.mnu_order_bags_saved_title)
                bottomNav.tvTotal.text = getString(R.string.mnu_order_list_order_count)
            } else {
                titleTextView.text = getString(R.string.order_list_toolbar_title_new)
                bottomNav.tvTotal.text = getString(R.string.order_list_total)
            }
            bottomNav.bottomNavShadow.setImageResource(R.drawable.gfx_suprise_bag_icon_small)

            // The total comes from stored preferences, not from the orders loaded on this screen.
            val totalImpact = PrefsStore.impact.magicBagCount
            bottomNav.tvTotalNumber.text = totalImpact.toString()
        }

        val monthlyOrders = ArrayList<DataItem<MonthlyOrders>>()
        adapter = MonthlyOrderAdapter(this, monthlyOrders)
        binding.rvOrders.setHasFixedSize(true)
        binding.rvOrders.adapter = adapter

        // clearList runs first and sets pagesLoaded to null, so loadData shows the full loading
        // state instead of a loading row at the end of the list.
        clearList()
        loadData()
        viewModel.eventTracker.logEvent(AnalyticsEvent.SCREEN_ORDER_LIST)
        onContentReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingPopup.isShowing) {
            loadingPopup.hide()
        }
        backCallback.remove()
    }

    /**
     * Handles both the first load and swipe refresh. If pages were already loaded, for example
     * pagesLoaded = 2, the adapter shows its loading row. If pagesLoaded is null, loadingState is
     * set to true instead. The fetch itself runs in viewModelScope.
     */
    private fun loadData() {
        viewModel.reloadRequested = true
        if (viewModel.pagesLoaded != null) {
            adapter.showLoadingItem()
        }
        launch(Dispatchers.IO) {
            try {
                with(viewModel) {
                    // postValue is used because this block runs on an IO thread, where setValue is
                    // not allowed.
                    if (pagesLoaded == null) loadingState.postValue(true)
                    viewModelScope.launch { fetchListItems() }
                }
            } catch (err: Throwable) {
                stopRefreshing()
            }
        }
    }

    /**
     * Scrolls to the top, empties the adapter and resets every paging field. hasMore is set to
     * false, so nothing reports more pages until a load sets it again.
     */
    private fun clearList() {
        binding.rvOrders.scrollToPosition(0)
        // Throws if the adapter's item list is null.
        adapter.items!!.clear()
        adapter.notifyDataSetChanged()
        with(viewModel) {
            currentPage = null
            pagesLoaded = null
            hasMore = false
            reloadRequested = false
        }
    }

    /**
     * Logs where the tap came from, whether the order type is exactly "MANUFACTURER", and the
     * mapped item type. It then opens the order through resultLauncher, so the order screen's
     * result can close this one.
     */
    override fun onSeeOrder(order: Order) {
        EventTracker.instance.logEventWithParams(
            AnalyticsEvent.ACTION_SEE_ORDER,
            mapOf(
                "Source" to "Order_List",
                "Manufacturers_Item" to (order.orderType == "MANUFACTURER"),
                "Item_Type" to order.orderTypeMappedToItemTypeForTracking()
            )
        )
        Navigator.openOrder(this, order, resultLauncher)
    }

    /**
     * Stops the swipe spinner and removes the adapter's loading row, which covers both kinds of
     * loading feedback that loadData can start.
     */
    fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        adapter.removeLoadingItem()
    }

    /** Ends every loading indication: the flag, the popup, the spinner and the loading row. */
    fun clearLoadingState() {
        viewModel.isLoading = false
        loadingPopup.hide()
        stopRefreshing()
    }

    /**
     * Every UI action is shown as an error.
     */
    fun handleAction(action: UiAction) = showError(action)

    /**
     * Hides the list and shows the error view in its place; nothing in this class makes the list
     * visible again.
     */
    fun showError(error: UiAction) {
        loadingPopup.hide()
        binding.rvOrders.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorView.show(error)
    }

    companion object {

        const val INITIAL_PAGE = 0
    }
}
