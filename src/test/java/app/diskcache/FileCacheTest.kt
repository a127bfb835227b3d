/*
 * Exercises FileCache, a size-bounded disk cache, in a new temporary directory. put writes
 * metadata and data through an editor's two sinks, commits, and closes the snapshot that commit
 * returns. read opens a snapshot and reads its data. Eviction runs on a StandardTestDispatcher, so
 * it happens only when a test advances that dispatcher's scheduler. The tests cover hashed file
 * names and the journal line, aborted edits, exclusive editing, least-recently-used eviction and
 * reopening a directory.
 */
package app.diskcache

import java.nio.file.Files
import java.security.MessageDigest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class FileCacheTest {
    private val fs = FileSystem.SYSTEM
    /**
     * JUnit builds one instance per test, so each test gets its own directory and never sees
     * another's files.
     */
    private val dir: Path = Files.createTempDirectory("filecache").toFile().toOkioPath()
    // Given its own scheduler, so the dispatcher doesn't look for Dispatchers.Main (Android) here.
    private val cleanup = StandardTestDispatcher(TestCoroutineScheduler())

    /**
     * Each call opens another FileCache on the same directory, which the journal test relies on to
     * reopen it.
     */
    private fun cache(maxSize: Long = 1024 * 1024) = FileCache(maxSize, dir, fs, cleanup)

    private fun FileCache.put(key: String, data: String, metadata: String = "m") {
        // edit returns null when the entry is busy, and the !! fails the test if so.
        val editor = edit(key)!!
        fs.write(editor.newMetadataSink()) { writeUtf8(metadata) }
        fs.write(editor.newDataSink()) { writeUtf8(data) }
        // commit returns a snapshot of the new value, closed at once so it does not hold the entry
        // open.
        editor.commit()!!.close()
    }

    private fun FileCache.read(key: String): String? =
        get(key)?.use { snapshot -> fs.read(snapshot.data) { readUtf8() } }

    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun writesAndReadsBackUnderTheHashedKey() {
        val cache = cache()
        cache.put("https://example.org/logo.png", "image bytes", "headers")

        val snapshot = cache.get("https://example.org/logo.png")!!
        assertEquals("image bytes", fs.read(snapshot.data) { readUtf8() })
        assertEquals("headers", fs.read(snapshot.metadata) { readUtf8() })
        snapshot.close()

        val hex = sha256Hex("https://example.org/logo.png")
        // Data is stored in a file named by the key's SHA-256 hex with the suffix .1.
        assertEquals(dir / "$hex.1", cache.get("https://example.org/logo.png")!!.use { it.data })
        // The journal line records the key's hash, then 7 bytes for the metadata "headers" and 11
        // for the data "image bytes".
        assertTrue(fs.read(dir / "journal") { readUtf8() }.contains("CLEAN $hex 7 11\n"))
        assertNull(cache.get("other"))
    }

    @Test
    fun anAbortedEditLeavesNothingOrTheOldValue() {
        val cache = cache()
        val editor = cache.edit("new")!!
        fs.write(editor.newDataSink()) { writeUtf8("half") }
        editor.abort()
        assertNull(cache.get("new"))
        // No file starting with the key's hash survives the abort.
        assertFalse(fs.list(dir).any { it.name.startsWith(sha256Hex("new")) })

        cache.put("kept", "old")
        val second = cache.edit("kept")!!
        fs.write(second.newDataSink()) { writeUtf8("new") }
        second.abort()
        assertEquals("old", cache.read("kept"))
    }

    @Test
    fun anEntryIsNotEditedWhileReadOrEditedElsewhere() {
        val cache = cache()
        cache.put("key", "one")
        val snapshot = cache.get("key")!!
        // An open snapshot blocks editing, so edit returns null.
        assertNull(cache.edit("key"))

        // The snapshot's own edit closes it first.
        val editor = snapshot.edit()!!
        // While the snapshot's editor is open, a second edit is refused as well.
        assertNull(cache.edit("key"))
        fs.write(editor.newDataSink()) { writeUtf8("two") }
        editor.commit()!!.close()
        assertEquals("two", cache.read("key"))
    }

    @Test
    fun evictsTheLeastRecentlyUsedEntriesOverMaxSize() {
        // Each entry holds 5 data bytes and 1 metadata byte, so two entries fit in 12 bytes and a
        // third forces one out; reading a leaves b as the least recently used.
        val cache = cache(maxSize = 12)
        cache.put("a", "aaaaa")
        cache.put("b", "bbbbb")
        cache.read("a")
        cache.put("c", "ccccc")
        // Eviction only happens once the cleanup scheduler runs.
        cleanup.scheduler.advanceUntilIdle()

        assertNull(cache.read("b"))
        assertEquals("aaaaa", cache.read("a"))
        assertEquals("ccccc", cache.read("c"))
    }

    @Test
    fun aNewCacheOnTheDirectoryReadsTheJournal() {
        val first = cache()
        first.put("saved", "value")
        val unfinished = first.edit("unfinished")!!
        // The edit is left open, so the second cache finds this entry unfinished in the journal.
        fs.write(unfinished.newDataSink()) { writeUtf8("lost") }

        val second = cache()
        assertEquals("value", second.read("saved"))
        assertNull(second.get("unfinished"))
        // The unfinished entry is dropped on reopening, which leaves it free to edit.
        assertNotNull(second.edit("unfinished"))
    }
}
