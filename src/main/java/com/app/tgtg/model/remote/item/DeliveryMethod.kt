/*
 * Lists delivery methods: home, pickup, or both combined.
 */
package com.app.tgtg.model.remote.item

import kotlinx.serialization.Serializable

@Serializable
enum class DeliveryMethod {
    HOME,
    PICKUP,
    HOME_AND_PICKUP
}
