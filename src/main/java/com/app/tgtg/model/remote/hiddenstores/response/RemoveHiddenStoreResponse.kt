/*
 * Deserialized reply holding one optional state string, null when the key is absent.
 */
package com.app.tgtg.model.remote.hiddenstores.response

import kotlinx.serialization.Serializable

@Serializable
data class RemoveHiddenStoreResponse (
    var state: String? = null
)
