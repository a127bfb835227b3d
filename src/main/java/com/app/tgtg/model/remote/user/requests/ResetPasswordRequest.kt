/*
 * Serializable body with an optional, mutable email that defaults to null.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(var email: String? = null)
