/*
 * Shows the details of one voucher. onCreate reads its launch arguments from the view model's
 * saved state. It then either binds a voucher passed in directly and fetches the stores where it
 * can be used, or hands a voucher id to VoucherDetailsCoroutine. bindVoucher fills the views,
 * keeps the voucher in voucherDetails, and fades in the seven views that onCreate first made
 * transparent. The back callback added in onCreate sends onboarding users to the discover screen
 * and everyone else to the More screen, and onDestroy removes it.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.PriceDistanceFormat
import app.binding.VoucherDetailBinding
import colors.ColorResolver
import app.auth3.ActivityLauncher
import app.voucher.backToMore
import app.util.loadImage
import app.util.parseISOToTimestampMillis
import app.util.setSystemBarStyle
import app.view.setSafeClickListener
import app.voucher.BackPressListener
import activity.BaseHiltActivity as BaseActivity
import app.voucher.FilterPopupHandler
import app.voucher.OnboardingClickListener
import app.voucher.TermsLinkClickListener
import app.voucher.VoucherDetailsCoroutine
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoucherDetailActivity : BaseActivity() {

    val viewModel by viewModels<VoucherDetailViewModel>()
    lateinit var binding: VoucherDetailBinding
    var voucherDetails: VoucherDetails? = null
    var filteredStores: Array<FilteredStore>? = null
    
    /**
     * Enabled from creation, so it handles every back press that goes through the dispatcher. A
     * missing IS_ONBOARDING flag counts as false.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val isOnboarding = viewModel.savedStateHandle.get<Boolean>("IS_ONBOARDING") ?: false
            if (isOnboarding) {
                val launcher = ActivityLauncher(this@VoucherDetailActivity)
                launcher.action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                launcher.forceShow = true
                launcher.launch()
            } else {
                backToMore(this@VoucherDetailActivity, finish = true)
            }
        }
    }

    /**
     * Returns an empty string for null input. Returns a dash when parseISOToTimestampMillis yields
     * 0, which is treated as unparseable. Otherwise it returns the date, time and year formatted
     * for the device locale.
     */
    fun formatDate(dateStr: String?): String {
        if (dateStr == null) return ""
        val millis = parseISOToTimestampMillis(dateStr)
        return if (millis != 0L) {
            DateUtils.formatDateTime(
                this,
                millis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR
            )
        } else {
            "-"
        }
    }

    /**
     * Must run after onCreate has inflated binding. Each bound view fades from 0 to 1 over 200 ms
     * after a delay of (index + 3) × 50 ms, so the image starts at 150 ms and the valid-to date at
     * 450 ms.
     */
    fun bindVoucher(voucher: VoucherDetails) {
        voucherDetails = voucher
        voucher.logo?.let { loadImage(it, binding.ivImage) }
        binding.tvVoucherTitle.text = voucher.name ?: ""

        voucher.state?.let { state ->
            binding.tvStatusBanner.apply {
                // Only the pending state's string takes an argument, which is the formatted
                // validFrom date.
                if (state == VoucherState.PENDING) {
                    text = resources.getString(
                        state.stateString,
                        formatDate(voucher.validFrom)
                    )
                } else {
                    setText(state.stateString)
                }
                setBackgroundResource(state.bannerColor)
                setTextColor(ColorResolver.getColor(this@VoucherDetailActivity, state.textColor))
            }
        }

        binding.tvDescription.text = voucher.shortDescription ?: ""

        // itemsLeft both picks the plural form and fills the count placeholder.
        binding.tvMealCount.text = resources.getQuantityString(
            R.plurals.voucher_details_number_of_meals, voucher.itemsLeft, voucher.itemsLeft
        )

        // With no maximum price, the view keeps its layout text.
        voucher.maxItemPrice?.let { maxPrice ->
            binding.tvMaxPrice.text = PriceDistanceFormat.formatPrice(maxPrice, 1)
        }

        binding.tvValidDate.text = formatDate(voucher.validTo);
        (arrayOf(
            binding.ivImage,
            binding.tvVoucherTitle,
            binding.tvStatusBanner,
            binding.tvDescription,
            binding.tvMealCount,
            binding.tvMaxPrice,
            binding.tvValidDate
        )).forEachIndexed { index, view ->
            view.animate().alpha(1f).setDuration(200).setStartDelay((index + 3) * 50L).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSystemBarStyle(this, R.color.neutral_10)

        // Added without a lifecycle owner, so it stays registered until onDestroy removes it.
        onBackPressedDispatcher.addCallback(backPressedCallback)


        // Missing flags default to false, here and in the toolbar check below, which hides the
        // button and the toolbar.
        val showButton = viewModel.savedStateHandle.get<Boolean>("show_button") ?: false


        // Set initial alpha to 0 for staggered animation
        binding.ivImage.alpha = 0f
        binding.tvVoucherTitle.alpha = 0f
        binding.tvStatusBanner.alpha = 0f
        binding.tvDescription.alpha = 0f
        binding.tvMealCount.alpha = 0f
        binding.tvMaxPrice.alpha = 0f
        binding.tvValidDate.alpha = 0f

        // Use button is only shown when requested by the caller
        binding.btnUseVoucher.visibility =  if (showButton) View.VISIBLE else View.GONE

        binding.toolbar.tvToolbarTitle.setText(R.string.voucher_details_toolbar_title)
        binding.toolbar.ivToolbarBack.setSafeClickListener(BackPressListener(this))

        binding.tvViewAdditionalDetails.setSafeClickListener(FilterPopupHandler(this))

        binding.tvTermsLink.setSafeClickListener(TermsLinkClickListener(this))

        binding.btnUseVoucher.setSafeClickListener(OnboardingClickListener(this))
        // A passed voucher object is used only when no voucher_id is present, so an id takes
        // priority over an object.
        if(viewModel.savedStateHandle.get<String>("voucher_id") == null && viewModel.savedStateHandle.get<VoucherDetails>("voucher") != null){ 
            bindVoucher(viewModel.savedStateHandle.get<VoucherDetails>("voucher")!!);

            val voucher = viewModel.savedStateHandle.get<VoucherDetails>("voucher")!!
            // filteredStores stays null until this finishes. The id branch below loads them after the voucher.
            launch(Dispatchers.Main) {
                // Stores where the voucher can be used
                filteredStores = viewModel.voucherRepository.getFilteredStores(voucher)
            }
        }
        else {
            // The caller must supply either a voucher or a voucher_id. With neither, the !! here
            // throws.
            val voucherId = viewModel.savedStateHandle.get<String>("voucher_id")!!
            launch(Dispatchers.Main) {
                VoucherDetailsCoroutine(this@VoucherDetailActivity, voucherId)
            }
        }

        // Without the toolbar, insets are applied to the content root instead of being observed.
        val showToolbar = viewModel.savedStateHandle.get<Boolean>("show_toolbar")?:false
        if(showToolbar) 
            observeWindowInsets()
        else{
             binding.toolbar.container.visibility = View.GONE
             val mainView = findViewById<View>(android.R.id.content)
             applyInsetsToPair(mainView, mainView)
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Needed because the callback was added without an owner and would otherwise stay
        // registered.
        backPressedCallback.remove()
    }


}
