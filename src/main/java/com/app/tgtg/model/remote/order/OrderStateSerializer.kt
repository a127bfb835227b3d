/*
 * Decodes OrderState through LenientEnumSerializer, which is given every entry.
 */
package com.app.tgtg.model.remote.order

object OrderStateSerializer : LenientEnumSerializer<OrderState>(OrderState.entries, "OrderStateSerializer")
