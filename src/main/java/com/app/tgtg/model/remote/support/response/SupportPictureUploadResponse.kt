/*
 * Serializable holder for an optional array of URL strings; a missing field decodes to null.
 */
package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.Serializable

@Serializable
data class SupportPictureUploadResponse(
    var urls: Array<String>? = null // urls of pictures
)
