/*
 * Runs the query against the DAO's database and turns each cursor row into an Impression, looking
 * every column up by name, so it serves any query that selects the impressions columns. Nullable
 * columns go through the string and int helpers, which turn SQL NULL into null; itemStock and id
 * are read directly.
 */
package app.settings

import android.database.Cursor
import app.analytics.Impression
import app.analytics.ImpressionContextType
import database.SqlQuery
import dbutil.DbQueries
import java.util.concurrent.Callable

/** Reads the rows of `impressions` that the query selects, as the insert adapter writes them. */
class LoadImpressionsTask(private val dao: ImpressionDao, private val query: SqlQuery) : Callable<@JvmSuppressWildcards List<Impression>> {
    override fun call(): List<Impression> {
        val cursor = DbQueries.query(dao.database, query, false)
        try {
            // Sized from the row count so filling it never regrows the list.
            val impressions = ArrayList<Impression>(cursor.count)
            while (cursor.moveToNext()) {
                // contextType must hold an ImpressionContextType name; any other text makes
                // valueOf throw and aborts the whole read.
                impressions.add(
                    Impression(
                        itemId = cursor.string("itemId"),
                        contextType = cursor.string("contextType")?.let { ImpressionContextType.valueOf(it) },
                        itemStock = cursor.getInt(cursor.getColumnIndexOrThrow("itemStock")),
                        discoverBucketId = cursor.string("discoverBucketId"),
                        itemPositionHorizontal = cursor.int("itemPositionHorizontal"),
                        itemPositionVertical = cursor.int("itemPositionVertical"),
                        coverPictureId = cursor.string("coverPictureId"),
                        logoPictureId = cursor.string("logoPictureId"),
                        deeplinkId = cursor.string("deeplinkId"),
                        storeName = cursor.string("storeName"),
                        timeStampUtc = cursor.string("timeStampUtc"),
                        timeStampLocal = cursor.string("timeStampLocal"),
                        platform = cursor.string("platform"),
                        version = cursor.string("version"),
                        sessionId = cursor.string("sessionId"),
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    )
                )
            }
            return impressions
        } finally {
            // Runs whether all rows were read or one threw: the cursor is closed and then the
            // query released, so neither is left open on failure.
            cursor.close()
            query.release()
        }
    }

    /**
     * A column the query did not select makes getColumnIndexOrThrow throw rather than yield null.
     */
    private fun Cursor.string(column: String): String? {
        val index = getColumnIndexOrThrow(column)
        return if (isNull(index)) null else getString(index)
    }

    /**
     * getInt alone would read NULL as 0, so the null check keeps an unknown position apart from
     * position 0.
     */
    private fun Cursor.int(column: String): Int? {
        val index = getColumnIndexOrThrow(column)
        return if (isNull(index)) null else getInt(index)
    }
}
