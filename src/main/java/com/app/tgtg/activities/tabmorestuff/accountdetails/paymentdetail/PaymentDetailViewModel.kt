/*
 * Holds the LiveData for the payment detail screen and loads payment methods from the checkout
 * repository. The voucher LiveData and the two event states are created lazily on first access,
 * while paymentMethods is created with the view model. Loading runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.coroutines.launch
import livedata.MutableLiveDataState
import app.auth2.VoucherRepository
import checkout.CheckoutRepository
import java.util.ArrayList

class PaymentDetailViewModel(
    val  voucherRepository: VoucherRepository,
    val checkoutRepository: CheckoutRepository
) : ViewModel() {

    val vouchersLive by lazy { MutableLiveData<Array<Voucher>>() }
    val voucherEvents by lazy { MutableLiveDataState<Any?>() }
    val navigationEvents by lazy { MutableLiveDataState<Any?>() }
    val paymentMethods: MutableLiveData<ArrayList<PaymentMethods>> = MutableLiveData()

    fun loadPaymentMethods(request: PaymentMethodsRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            paymentMethods.value = checkoutRepository.getPaymentMethods(request)
        }
    }
}
