/*
 * Serializable response with an optional abort state, null when the field is absent.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.Serializable

@Serializable data class AbortOrderResponse(val state : AbortState? = null)
