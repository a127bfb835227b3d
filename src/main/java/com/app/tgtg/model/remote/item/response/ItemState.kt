/*
 * Display states that Item.itemState picks from stock and timing fields.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
enum class ItemState {
    AVAILABLE,
    FEW_LEFT,
    SOLD_OUT,
    INACTIVE_TODAY,
    UPCOMING
}
