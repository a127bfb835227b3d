/*
 * Request body asking which payment methods are available for a list of provider entries.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * braintreeSdkVersion defaults to null and, with kotlinx default settings, is left out of the JSON
 * when unchanged.
 */
@Serializable
data class PaymentMethodsRequest(
    @SerialName("supported_types")
    val supportedTypes: ArrayList<PaymentMethodsRequestItem>,

    @SerialName("braintree_client_sdk_version")
    val braintreeSdkVersion: Int? = null
)
