/*
 * Outcomes of an abort: succeeded, already cancelled, or deadline exceeded.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
enum class AbortState {
    SUCCESS,
    ALREADY_CANCELLED,
    DEADLINE_EXCEEDED
}
