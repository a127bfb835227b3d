/*
 * Decodes CancelOrderState ignoring case, giving null for unknown names.
 */
package com.app.tgtg.model.remote.order

object CancelOrderErrorStateSerializer :
    LenientEnumSerializer<CancelOrderState>(CancelOrderState.entries, "CancelOrderErrorStateSerializer")
