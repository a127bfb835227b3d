/*
 * Adapts a journal-based cache to the DiskCache interface, storing each entry under the hex
 * SHA-256 digest of the caller's key, so any string becomes a fixed-length name. get and edit hash
 * the key, forward the call to JournalCache and wrap the result. Each entry has two files: index 0
 * holds metadata and index 1 holds data. Snapshots and editors hand off to each other inside a
 * block synchronized on their JournalCache, so closing and reopening happen as one step.
 */
package app.diskcache

import java.io.IOException
import okio.FileSystem
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import kotlinx.coroutines.CoroutineDispatcher

class FileCache(maxSize: Long, directory: Path, fileSystem: FileSystem, cleanupDispatcher: CoroutineDispatcher) :
    DiskCache {

    override val fileSystem: FileSystem = fileSystem
    /**
     * JournalCache takes its arguments in a different order from this constructor: file system,
     * directory, dispatcher, then maxSize.
     */
    val cache = JournalCache(fileSystem, directory, cleanupDispatcher, maxSize)

    @Throws(IOException::class)
    override fun get(key: String): CacheSnapshot? {
        // entries are stored under the hex SHA-256 of the key
        val hashedKey = key.encodeUtf8().sha256().hex()
        val cacheSnapshot = cache.get(hashedKey)
        // A null from JournalCache passes through as null; otherwise the raw snapshot is wrapped
        // so callers only see DiskCache.Snapshot.
        return if (cacheSnapshot == null) null else CacheSnapshot(cacheSnapshot)
    }

    @Throws(IOException::class)
    override fun edit(key: String): CacheEditor? {
        val hashedKey = key.encodeUtf8().sha256().hex()
        val cacheEditor = cache.edit(hashedKey)
        // A null from JournalCache.edit is passed on unchanged rather than turned into an
        // exception.
        return if (cacheEditor == null) null else CacheEditor(cacheEditor)
    }

    class CacheSnapshot(val snapshot: JournalSnapshot) :
        DiskCache.Snapshot {

        override val data: Path get() {
            // Data is file index 1, matching newDataSink in CacheEditor; swapping either index
            // would mix up metadata and data.
            return snapshot.file(1)
        }

        override val metadata: Path get() {
            return snapshot.file(0)
        }

        @Throws(IOException::class)
        override fun edit(): CacheEditor? {
            val snapshot = snapshot
            val journal = snapshot.cache
            // close the snapshot and open an editor for the same entry atomically
            val edit = synchronized(journal) {
                snapshot.close()
                journal.edit(snapshot.entry.key)
            }
            return if (edit == null)
                null
            else
                CacheEditor(edit)
        }

        @Throws(IOException::class)
        override fun close() {
            snapshot.close()
        }

    }

    class CacheEditor(val entry: JournalEditor) {

        @Throws(IOException::class)
        fun newMetadataSink(): Path {
            return entry.file(0)
        }

        @Throws(IOException::class)
        fun newDataSink(): Path {
            return entry.file(1)
        }

        @Throws(IOException::class)
        fun abort() {
            entry.complete(false)
        }

        @Throws(IOException::class)
        fun commit(): CacheSnapshot? {
            val editor = entry
            val journal = editor.cache
            // commit the edit and read the entry back atomically
            val commit = synchronized(journal) {
                editor.complete(true)
                journal.get(editor.entry.key)
            }
            return if (commit == null)
                null
            else
                CacheSnapshot(commit)
        }
    }
}
