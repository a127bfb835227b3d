/*
 * One provider entry within PaymentMethodsRequest, pairing a provider string with its accepted
 * payment type strings.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the parent request, provider and payment_types are non-null and required; only the SDK
 * version is optional.
 */
@Serializable
data class PaymentMethodsRequestItem(
    @SerialName("provider")
    val provider: String,

    @SerialName("payment_types")
    val payment_types: List<String>,

    @SerialName("braintree_client_sdk_version")
    val braintreeSdkVersion: Int? = null
)
