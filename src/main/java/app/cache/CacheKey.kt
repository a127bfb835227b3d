/*
 * Keys are equal when owner, tag and version all match.
 */
package app.cache

import model.Owner

data class CacheKey(
    val ownerId: Owner,
    val tag: String?,
    val version: Int
) : CacheKeyBase()
