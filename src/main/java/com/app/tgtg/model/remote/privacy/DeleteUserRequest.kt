package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.Serializable

/**
 * No caller sets a field: the request body is an empty JSON object.
 */
@Serializable
class DeleteUserRequest
