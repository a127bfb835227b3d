/*
 * Shows saved-money entries in a horizontal, reverse-laid-out RecyclerView that snaps item by
 * item, with a stored total in the bottom bar. onCreate binds each child view by hand, hooks
 * observers to the view model's LiveData, then sets the loading flag and launches
 * FetchListItemsAction in the view model's scope. Item clicks arrive through ItemClickCallback:
 * onShareClick and onInfoClick step one item forward or back and refresh the message through
 * updateEstimateMessage. binding, adapter and layoutManager are lateinit and assigned only in
 * onCreate, so those callbacks depend on onCreate having finished.
 */
package com.app.tgtg.activities.tabmorestuff.telvarex

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.PriceDistanceFormat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.analytics.AnalyticsEvent
import app.binding.BottomNavBinding
import app.binding.PaymentOptionBinding
import app.binding.ToolbarViewBinding
import app.callbacks.CaseClickListener
import app.ui.callbacks2.MultiCaseClickListener
import activity.BaseHiltActivity as BaseActivity
import app.telvarex.FetchListItemsAction
import app.telvarex.ItemClickCallback
import app.telvarex.LoadingStateHandler
import app.telvarex.TelvaRexAdapter
import app.telvarex.TelvaRexDataHandler
import app.telvarex.TelvaRexErrorHandler
import app.telvarex.TelvaRexScrollListener
import app.prefs.PrefsStore
import app.ui.LoadingPopup
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import app.event.i_2
import kotlinx.coroutines.launch

class TelvaRexActivity : BaseActivity(), ItemClickCallback {

    /**
     * Created by the viewModels delegate and scoped to this activity, so the same instance
     * survives configuration changes.
     */
    val viewModel: TelvaRexViewModel by viewModels()
    lateinit var binding: PaymentOptionBinding
    lateinit var adapter: TelvaRexAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Built on first access; onDestroy calls isShowing, which creates it even if the screen never
     * used it.
     */
    val loadingPopup: LoadingPopup by lazy { LoadingPopup(this) }

    /**
     * Enabled from the start, so back presses go to NetworkUtils.closeActivity rather than the
     * dispatcher's default handling.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.closeActivity(this@TelvaRexActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_money_saved, null, false)
        // Look up each required child view; the id of the first missing one is reported
        var id = R.id.bottomNav
        val bottomNavView = ViewBindings.findChildViewById<View>(view, R.id.bottomNav)
        if (bottomNavView != null) {
            val bottomNav = BottomNavBinding.bind(bottomNavView)
            id = R.id.btnNoMagicBagsSaved
            val btnNoMagicBagsSaved = ViewBindings.findChildViewById<View>(view, R.id.btnNoMagicBagsSaved) as Button?
            if (btnNoMagicBagsSaved != null) {
                id = R.id.errorView
                val errorView = ViewBindings.findChildViewById<View>(view, R.id.errorView) as GenericErrorView?
                if (errorView != null) {
                    id = R.id.message
                    val message = ViewBindings.findChildViewById<View>(view, R.id.message) as TextView?
                    if (message != null) {
                        id = R.id.rvTelvaRex
                        val rvTelvaRex = ViewBindings.findChildViewById<View>(view, R.id.rvTelvaRex) as RecyclerView?
                        if (rvTelvaRex != null) {
                            id = R.id.toolbar
                            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                            if (toolbarView != null) {
                                val toolbar = ToolbarViewBinding.bind(toolbarView)
                                // Assumes the inflated layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                val root = view as ConstraintLayout
                                binding = PaymentOptionBinding(root, bottomNav, btnNoMagicBagsSaved, errorView, message, rvTelvaRex, toolbar)
                                setContentView(root)
                                NetworkUtils.setStatusBarColor(window, this, R.color.beige_10)

                                // Added without a lifecycle owner, so it stays registered until
                                // onDestroy removes it.
                                onBackPressedDispatcher.addCallback(backPressedCallback)

                                i_2.observeOnce(viewModel.telvaRex, this, TelvaRexDataHandler(this))
                                // A plain LiveData observer, so each loading change reaches
                                // LoadingStateHandler while this activity is at least started.
                                viewModel.loading.observe(this, Observer(LoadingStateHandler(this)))
                                i_2.observeOnce(viewModel.events, this, TelvaRexErrorHandler(this))
                                (binding.toolbar.secondaryView as ImageButton).setOnClickListener(MultiCaseClickListener(7, this))
                                binding.btnNoMagicBagsSaved.setOnClickListener(CaseClickListener(9, this))
                                binding.rvTelvaRex.addOnScrollListener(TelvaRexScrollListener(this))

                                (binding.toolbar.view as TextView).text = getString(R.string.money_saved_toolbar_title)
                                binding.bottomNav.tvTotal.text = getString(R.string.money_saved_total_savings)
                                binding.bottomNav.ivIcon.setImageResource(R.drawable.gfx_dollar_bill_icon_small)
                                // The total is read from PrefsStore once, here, and is not
                                // refreshed while the screen stays open.
                                val telvaRexText = PriceDistanceFormat.formatPrice(PrefsStore.impact.telvaRex, 1)
                                binding.bottomNav.tvTotalNumber.text = (telvaRexText)
                                adapter = TelvaRexAdapter(this)
                                binding.rvTelvaRex.setHasFixedSize(false)
                                // reverseLayout is true, so position 0 sits at the far end and
                                // higher positions extend back toward the start.
                                layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
                                binding.rvTelvaRex.layoutManager = layoutManager
                                // Makes each fling or drag settle with a single item snapped into
                                // place.
                                PagerSnapHelper().attachToRecyclerView(binding.rvTelvaRex)
                                binding.rvTelvaRex.adapter = adapter
                                // Set before the fetch is launched so the loading state is in
                                // place ahead of any result.
                                viewModel.mutableLoading.value = true
                                // Runs in viewModelScope, so the fetch outlives a configuration
                                // change and is cancelled when the view model is cleared.
                                viewModel.viewModelScope.launch { FetchListItemsAction(viewModel)() }
                                viewModel.repository.trackScreen(AnalyticsEvent.SCREEN_MONEY_SAVED)
                                onContentReady()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last recorded id
        // into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a still-visible popup so it is not left attached to the destroyed activity's
        // window.
        if (loadingPopup.isShowing()) loadingPopup.hide()
        backPressedCallback.remove()
    }

    /**
     * Negative positions are ignored; a non-negative one must be below adapter.items.size or the
     * lookup throws. Example: an item with magicBagCount 0 shows money_saved_no_magic_saved, any
     * other count shows money_saved_estimate_message.
     */
    fun updateEstimateMessage(position: Int) {
        if (position >= 0) {
            val magicBagCount = adapter.items[position].magicBagCount
            if (magicBagCount == 0) binding.message.text = getString(R.string.money_saved_no_magic_saved) else binding.message.text = getString(R.string.money_saved_estimate_message)
        }
    }

    override fun onShareClick(position: Int) {
        // Bounds check for the next item: with 3 items, position 1 scrolls to 2, but position 2
        // fails 3 > 3 and nothing happens.
        if (adapter.items.size > position + 1) {
            binding.rvTelvaRex.smoothScrollToPosition(position + 1)
            updateEstimateMessage(position + 1)
        }
    }

    override fun onInfoClick(position: Int) {
        // position > 0 keeps the target at 0 or above; position 1 scrolls to 0, while position 0
        // does nothing.
        if (position > 0 && adapter.items.size > position - 1) {
            binding.rvTelvaRex.smoothScrollToPosition(position - 1)
            updateEstimateMessage(position - 1)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
