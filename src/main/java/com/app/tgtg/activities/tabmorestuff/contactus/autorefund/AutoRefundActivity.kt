/*
 * Screen where the user answers a refund offer made after a support request. Each button sends a
 * refund choice built from the refunding id in the view model's saved state under
 * "supportTicketResponse", with a loading popup shown during the call. A 401 triggers one token
 * refresh and retry, and other errors go to NetworkUtils.handleError. Back closes the dismissable
 * popup and finishes with result 1002, and showRefundDialog sets that same popup's action from a
 * refund count before showing it.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.b_2
import androidx.activity.g
import androidx.activity.viewModels
import androidx.appcompat.widget.h2_2
import androidx.appcompat.widget.i2_2
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.binding.AutoRefundBinding
import app.ui.LoadingPopup
import app.ui.callbacks3.DismissablePopup
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.support.RefundType
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import extensions.ViewExtensions.isHttpStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class AutoRefundActivity : BaseActivity() {

    private lateinit var binding: AutoRefundBinding

    private val viewModel by viewModels<AutoRefundViewModel>()

    /**
     * Built on first use, from a back press or showRefundDialog.
     */
    private val dialog by lazy {
        DismissablePopup(this)
    }

    /**
     * Created on the first request and reused for later ones.
     */
    private var loadingDialog: LoadingPopup? = null

    /**
     * Enabled from the start, so it takes every back press until removed in onDestroy.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dialog.dismiss()

            setResult(1002)
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutoRefundBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(backCallback)

        // The negative button asks for the original payment method; the positive one refuses the
        // refund.
        binding.btnNegative.setOnClickListener { requestRefund(RefundType.ORIGINAL_PAYMENT) }
        binding.btnPositive.setOnClickListener { requestRefund(RefundType.REFUSE_REFUND) }

        viewModel.autoRefundRepository.logEvent2(AnalyticsEvent.SCREEN_COMPENSATION)

        observeWindowInsets()
    }

    fun requestRefund(refundType: RefundType) {
        // Checked before the loader appears, so no popup is left showing when offline.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(
                this,
                R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        (loadingDialog ?: LoadingPopup(this).also { loadingDialog = it }).show(binding.root)

        launch(Dispatchers.Main) {
            try {
                // Re-reads the saved state on each call, so the retry rebuilds the request too.
                suspend fun submitRefund(): ResponseBody? {
                    val supportResponse = viewModel.savedStateHandle.get<ConsumerSupportResponse?>("supportTicketResponse")
                    val refundChoiceRequest = ConsumerRefundChoiceRequest(supportResponse?.refundingUuid, refundType)

                    return viewModel.contactUsRepository.submitRefundChoice(refundChoiceRequest)
                }

                TokenUtil.validateToken()

                var response: ResponseBody?

                try {
                    response = submitRefund()
                } catch (error: Exception) {
                    // On 401 refresh the token once and retry
                    if (isHttpStatus(401, error)) {
                        if (TokenUtil.refreshToken()) {
                            response = submitRefund()
                        } else {
                            throw error
                        }
                    } else {
                        throw error
                    }
                }

                // Hidden before branching so both outcomes clear the loader.
                loadingDialog?.hide()

                // A null body counts as failure and only shows the busy message.
                if (response != null) {
                    viewModel.autoRefundRepository.logEventWithValue(AnalyticsEvent.ACTION_COMPENSATION_SELECTED, "Answer", true)

                    when (refundType) {
                        RefundType.ORIGINAL_PAYMENT -> {
                            runOnUiThread(i2_2(8, this@AutoRefundActivity))
                        }
                        RefundType.REFUSE_REFUND -> {
                            runOnUiThread(g(12, this@AutoRefundActivity))
                        }
                        else -> {}
                    }
                } else {
                    Toast.makeText(this@AutoRefundActivity, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
                }
            } catch (error: Throwable) {
                loadingDialog?.hide()

                NetworkUtils.handleError(this@AutoRefundActivity, error)
            }
        }
    }

    companion object
    {
        @JvmStatic
        fun showRefundDialog(activity: AutoRefundActivity, numberRefunds: Int) {
            // Exactly three picks one action; any other count picks the other.
            if (numberRefunds == 3) {
                activity.dialog.action = b_2(6, activity)
            } else {
                activity.dialog.action = h2_2(17, activity)
            }

            activity.dialog.show(numberRefunds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        backCallback.remove()
    }
}
