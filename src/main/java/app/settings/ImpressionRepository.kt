package app.settings

import app.analytics.Impression

/**
 * The impressions waiting to be sent with the tracking events, kept in the local store
 * (ImpressionDao is the store's implementation).
 */
interface ImpressionRepository {
    suspend fun clear()

    suspend fun insert(impression: Impression)

    suspend fun insertAll(impressions: List<Impression>)

    /** The next batch of stored impressions, taken in one transaction. */
    suspend fun runBatchInTransaction(): List<Impression>

    suspend fun deleteImpressions(impressions: List<Impression>)

    suspend fun getImpressions(limit: Int): List<Impression>

    /** Up to [size] stored impressions, removed from the store as they are handed out. */
    suspend fun processBatch(size: Int): List<Impression> {
        val batch = getImpressions(size)
        deleteImpressions(batch)
        return batch
    }

    suspend fun add(impression: Impression) = insert(impression)
}
