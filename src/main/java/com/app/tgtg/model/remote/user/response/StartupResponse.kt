/*
 * Holds the payload returned at app startup, grouping app and user settings, user data, orders and
 * vouchers into one serializable object.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys decode without error; two keys are renamed
 * from snake_case, while the others match their property names.
 */
@Serializable
data class StartupResponse(
    @SerialName("app_settings")
    var appSettings: AppSettings? = null,
    var orders: ListOrders? = null,
    var user: UserData? = null,
    @SerialName("user_settings")
    var userSettings: UserSettings? = null,
    var vouchers: ListUserVoucher? = null
)
