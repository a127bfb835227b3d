package com.app.tgtg.model.remote.store.requests

import kotlinx.serialization.Serializable

/**
 * No caller sets a field: the request body is an empty JSON object.
 */
@Serializable
class StoreRequest
