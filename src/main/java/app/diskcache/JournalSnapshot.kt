package app.diskcache

import java.io.Closeable
import okio.Path

/**
 * A read of a complete JournalCache entry. While it is open the entry can't be edited, and an
 * entry evicted meanwhile keeps its files until it is closed.
 */
class JournalSnapshot(val cache: JournalCache, val entry: JournalCache.Entry) : Closeable {
    private var closed = false

    fun file(index: Int): Path {
        check(!closed) { "snapshot is closed" }
        return entry.cleanFiles[index]
    }

    override fun close() {
        if (!closed) {
            closed = true
            cache.snapshotClosed(entry)
        }
    }
}
