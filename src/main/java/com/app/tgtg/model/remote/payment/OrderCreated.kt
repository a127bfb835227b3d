/*
 * Parcelable value holding a single withRecurring flag, passable between Android components.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderCreated(val withRecurring: Boolean) : Parcelable
