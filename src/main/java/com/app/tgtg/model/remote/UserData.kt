/*
 * Holds a user's profile in the form it is serialized to and from JSON, with each property bound
 * to its snake_case key; keys that are absent leave the defaults in place. The push preference is
 * private and is reached only through a getter and setter pair.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    @SerialName("user_id")
    var userId: String? = null,
    var name: String? = null,
    var email: String? = null,
    @SerialName("country_iso")
    var countryIso: String? = null,
    @SerialName("phone_country_code")
    var phoneCountryCode: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("phone_country_code_suggestion")
    var phoneCountryCodeSuggestion: String? = null,
    @EncodeDefault
    @SerialName("wants_push_notifications")
    private var pushNotifications: Boolean = false,
    @EncodeDefault
    @SerialName("wants_newsletter")
    var wantsNewsletter: Boolean = false,
    @SerialName("daily_reminder_push_notification_opt_in")
    var dailyReminderPushNotificationOptIn: DailyReminder? = null,
    @SerialName("is_user_email_verified")
    var isUserEmailVerified: Boolean = false,
    @SerialName("has_active_email_change_request")
    var hasActiveEmailChangeRequest: Boolean = false,
    @SerialName("is_business")
    var isBusiness: Boolean = false,
    @SerialName("new_manufacturer_items_for_user")
    var newManufacturerItemsForUser: List<String>? = null
) {
    /**
     * These accessors wrap the private push flag, which is serialized as wants_push_notifications;
     * setting it changes only this object.
     */
    fun wantsPushNotifications(): Boolean = pushNotifications

    fun setWantsPushNotifications(wants: Boolean) {
        pushNotifications = wants
    }
}
