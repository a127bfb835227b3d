package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The week days on which the user wants the daily reminder push notification.
 */
@Serializable
data class DailyReminder(
    var monday: Boolean = false,
    var tuesday: Boolean = false,
    var wednesday: Boolean = false,
    var thursday: Boolean = false,
    var friday: Boolean = false,
    var saturday: Boolean = false,
    var sunday: Boolean = false
)
