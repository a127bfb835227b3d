package app.diskcache

import okio.Path

/**
 * An edit of a JournalCache entry: file(index) hands out the file to write (made if missing),
 * complete(true) commits what was written and complete(false) discards it.
 */
class JournalEditor(val cache: JournalCache, val entry: JournalCache.Entry) {
    private var closed = false
    internal val written = BooleanArray(JournalCache.VALUE_COUNT)

    fun file(index: Int): Path {
        synchronized(cache) {
            check(!closed) { "editor is closed" }
            return cache.editorFile(this, index)
        }
    }

    fun complete(success: Boolean) {
        synchronized(cache) {
            check(!closed) { "editor is closed" }
            cache.completeEdit(this, success)
            closed = true
        }
    }
}
