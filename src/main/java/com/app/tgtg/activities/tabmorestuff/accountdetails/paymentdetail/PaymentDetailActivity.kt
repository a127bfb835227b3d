/*
 * Shows the user's saved payment methods, expired payment methods and active vouchers in three
 * non-scrolling lists inside one scroll view. onCreate inflates the layout by hand, fails if any
 * required child is missing, builds the binding, wires the three adapters and subscribes to four
 * LiveData streams of the view model. onResume reloads payment methods and vouchers when the
 * network is available; otherwise it hides the loading view and shows a toast. Vouchers arrive
 * both through the view model's LiveData and through direct repository calls, and both paths end
 * in showActiveVouchers. Back presses close the activity through a callback that is registered in
 * onCreate and removed in onDestroy.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.c1_2
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.c0_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import adapters.ListAdapter
import com.adyen.checkout.qrcode.b_2
import com.adyen.checkout.qrcode.d_2
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.util.NoScrollLayoutManager
import app.binding.PaymentDetailBinding
import drawables.DrawableLoader
import app.ui.applyStatusBarColor
import app.auth3.NetworkUtils.closeActivity
import app.auth3.NetworkUtils.isNetworkAvailable
import app.input.ThrottledClickListener
import app.input.ThrottledItemClickListener
import items.VoucherItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import observers.ActivityObserver
import activity.BaseHiltActivity as PaymentBaseActivity
import app.paymentdetail.SavedCardItem
import app.paymentdetail.SavedCardSwipeCallback
import app.paymentdetail.VoucherClickHandler
import app.binding.ButtonHolder
import java.util.LinkedList

class PaymentDetailActivity : PaymentBaseActivity() {

    /** Dismissing the popup goes back, as the back button does. */
    class BackPressAction(private val activity: PaymentDetailActivity) : () -> Unit {
        /**
         * Going through the dispatcher, rather than finishing directly, lets the enabled
         * backPressCallback handle the press and close the activity.
         */
        override fun invoke() = activity.onBackPressedDispatcher.onBackPressed()
    }

    /** Dismissing the popup closes the screen. */
    class BackPressFallbackAction(private val activity: PaymentDetailActivity) : () -> Unit {
        override fun invoke() = closeActivity(activity)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel: PaymentDetailViewModel by viewModels()
    lateinit var binding: PaymentDetailBinding
    /**
     * Null until onCreate assigns them; both card adapters get the same swipe callback as an event
     * hook.
     */
    internal var paymentMethodsAdapter: ListAdapter<SavedCardItem>? = null
    internal var expiredPaymentMethodsAdapter: ListAdapter<SavedCardItem>? = null
    private val activeVouchersAdapter: ListAdapter<VoucherItem> = ListAdapter()
    /**
     * Created enabled, so every back press sent through the dispatcher closes the activity instead
     * of taking the default behaviour.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeActivity(this@PaymentDetailActivity)
        }
    }

    private val vouchersObserver = Observer<Array<Voucher>> { vouchers ->
        showActiveVouchers(vouchers)
    }
    
    private val paymentMethodsObserver = b_2(3, this)

    private val voucherEventObserver = d_2(6, this)

    private val navigationEventObserver = ActivityObserver(7, this)

    /**
     * Keeps only ACTIVE vouchers and replaces the list rather than appending to it. For example,
     * three vouchers with one active leave one item, and the adapter is cleared, refilled and
     * notified for range (0, 1).
     */
    fun showActiveVouchers(vouchers: Array<Voucher>) {
        val list = ArrayList<VoucherItem>()
        for (voucher in vouchers) {
            if (voucher.state == VoucherState.ACTIVE) {
                list.add(VoucherItem(voucher))
            }
        }
        activeVouchersAdapter.run {
            clear()
            add(list)
            notifyItemsChanged(0, list.size)
        }
    }

    private fun loadVouchers() {
        // The result updates the adapter, so the coroutine runs on the main dispatcher.
        launch(Dispatchers.Main) {
            showActiveVouchers(viewModel.voucherRepository.getVouchers())
        }
    }

    fun setAddCardLabelVisible(visible: Boolean) {
        binding.tvAddCardLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because the root is later handed to setContentView.
        val view = layoutInflater.inflate(R.layout.payment_detail_view, null, false)

        // Looks up a child of the inflated layout and fails on the first one that is missing
        fun <T : View> requireChild(id: Int): T {
            val child: View = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return child as T
        }

        // Each lookup throws NullPointerException with the resource name if the view is missing,
        // so a layout change fails at startup instead of later.
        val clAddVoucher = requireChild<CardView>(R.id.clAddVoucher)
        val clOtherMethods = requireChild<ConstraintLayout>(R.id.clOtherMethods)
        val expiredLayout = requireChild<LinearLayout>(R.id.expiredLayout)
        val llAcceptedPaymentTypes = requireChild<LinearLayout>(R.id.llAcceptedPaymentTypes)
        val loadingAnimation = requireChild<TGTGLoadingView>(R.id.loadingAnimation)
        val rvActiveVouchers = requireChild<RecyclerView>(R.id.rvActiveVouchers)
        val rvExpiredPaymentMethods = requireChild<RecyclerView>(R.id.rvExpiredPaymentMethods)
        val rvPaymentMethods = requireChild<RecyclerView>(R.id.rvPaymentMethods)
        val scrollView = requireChild<ScrollView>(R.id.scrollView)
        val toolbar = ButtonHolder.bind(requireChild<View>(R.id.toolbar))
        val tvAddCardLabel = requireChild<TextView>(R.id.tvAddCardLabel)
        val tvAddVoucherLabel = requireChild<TextView>(R.id.tvAddVoucherLabel)
        // These three are only checked for presence and are not kept in the binding.
        requireChild<TextView>(R.id.tvOtherMethodsExplanation)
        requireChild<TextView>(R.id.tvSavedCards)
        requireChild<TextView>(R.id.tvVouchers)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = PaymentDetailBinding(
            root,
            clAddVoucher,
            clOtherMethods,
            expiredLayout,
            llAcceptedPaymentTypes,
            loadingAnimation,
            rvActiveVouchers,
            rvExpiredPaymentMethods,
            rvPaymentMethods,
            scrollView,
            toolbar,
            tvAddCardLabel,
            tvAddVoucherLabel
        )
        setContentView(root)
        onBackPressedDispatcher.addCallback(backPressCallback)
        
        with(binding) {
            toolbar.title.setText(R.string.payment_methods_toolbar_title)
            // One swipe callback instance serves both the current and the expired card lists.
            val savedCardCallback = SavedCardSwipeCallback(this@PaymentDetailActivity)
            paymentMethodsAdapter = ListAdapter()
            rvPaymentMethods.run {
                adapter = paymentMethodsAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
                paymentMethodsAdapter!!.run {
                    // The hook list is created only when absent, so hooks that already exist are
                    // kept.
                    if (eventHooks == null) {
                        eventHooks = LinkedList()
                    }
                    eventHooks!!.add(savedCardCallback)
                }
            }
            expiredPaymentMethodsAdapter = ListAdapter()
            rvExpiredPaymentMethods.run {
                adapter = expiredPaymentMethodsAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
                expiredPaymentMethodsAdapter?.run {
                    if (eventHooks == null) {
                        eventHooks = LinkedList()
                    }
                    eventHooks!!.add(savedCardCallback)
                }
            }
            // Voucher taps are throttled before they reach the click handler.
            rvActiveVouchers.run {
                adapter = activeVouchersAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
                activeVouchersAdapter.itemClickListener =
                    ThrottledItemClickListener(VoucherClickHandler(this@PaymentDetailActivity))
            }
            loadVouchers()
            // Both start hidden; setAddCardLabelVisible is how the add-card label is shown again.
            tvAddCardLabel.visibility = View.GONE
            scrollView.visibility = View.GONE
            // onBackPressed dispatches to the registered callback, so the toolbar button also
            // closes the activity.
            toolbar.backButton.setOnClickListener { onBackPressed() }
            val drawableLeft = DrawableLoader.load(this@PaymentDetailActivity, R.drawable.system_icon_add_circle)
            binding.tvAddVoucherLabel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
            clAddVoucher.setOnClickListener(ThrottledClickListener(c0_2(9, this@PaymentDetailActivity)))
            window.applyStatusBarColor(this@PaymentDetailActivity, R.color.neutral_10)
        }
        
        onContentReady()
        // Observers are tied to this activity's lifecycle, so updates are delivered only while it
        // is started and stop once it is destroyed.
        viewModel.run {
            vouchersLive.observe(this@PaymentDetailActivity, vouchersObserver)
            paymentMethods.observe(this@PaymentDetailActivity, paymentMethodsObserver)
            voucherEvents.observe(this@PaymentDetailActivity, voucherEventObserver)
            navigationEvents.observe(this@PaymentDetailActivity, navigationEventObserver)
        }
    }

    override fun onDestroy() {
        // Removes the callback so the dispatcher no longer holds this activity.
        backPressCallback.remove()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On first start, vouchers are loaded both in onCreate and here; on each later return,
        // only here.
        if (isNetworkAvailable(this)) {
            viewModel.loadPaymentMethods(c1_2.B())
            loadVouchers()
        } else {
            // No load is started offline, so the loading view is hidden here.
            binding.loadingAnimation.visibility = View.GONE
            Toast.makeText(
                this,
                R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
