/*
 * Total money saved plus the per-month list; a missing monthly_money_saved key decodes to an empty
 * list, not null.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelvaRexResponse(
    @SerialName("money_saved_total")
    var telvaRexTotal: Price? = null,
    @SerialName("monthly_money_saved")
    var telvaRexList: List<MonthlyTelvaRex> = emptyList()
)
