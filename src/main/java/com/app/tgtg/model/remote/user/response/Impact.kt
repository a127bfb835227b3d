/*
 * The user's totals: bag count, money saved (the JSON key money_saved, held in telvaRex) and CO2e
 * saved. Parcelled through @Parcelize; magicBagCount is 0 when the key is absent.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcelable
import com.app.tgtg.model.remote.payment.Price
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Impact(
    @SerialName("magic_bag_count")
    var magicBagCount: Int = 0,
    @SerialName("money_saved")
    var telvaRex: Price? = null,
    @SerialName("co2e_saved")
    var co2eSaved: Co2eSavedValue? = null
) : Parcelable
