/*
 * One month's figures. month and year default to 0 when absent, and telvaRex holds the money_saved
 * amount beside originalPrice and moneySpent.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MonthlyTelvaRex(
    var month: Int = 0,
    var year: Int = 0,
    @SerialName("magic_bag_count")
    var magicBagCount: Int = 0,
    @SerialName("original_price")
    var originalPrice: Price? = null,
    @SerialName("money_spent")
    var moneySpent: Price? = null,
    @SerialName("money_saved")
    var telvaRex: Price? = null
)
