package app.diskcache

import java.io.EOFException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.Buffer
import okio.BufferedSink
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.ForwardingSink
import okio.Path
import okio.Sink
import okio.blackholeSink
import okio.buffer

/**
 * A journaled LRU cache of files in one directory, bounded by maxSize bytes. Each entry has two
 * files (index 0 and 1), kept as key.0 and key.1; an edit writes key.N.tmp and its commit
 * replaces them. The journal records every change in lines:
 *
 *     CLEAN key len0 len1   the entry is complete with these file lengths
 *     DIRTY key             an edit began; without a CLEAN or REMOVE after it the entry is dropped
 *     REMOVE key            the entry was deleted
 *     READ key              the entry was read (keeps the LRU order across restarts)
 *
 * Eviction of the least recently used entries and rewrites of a long journal run on
 * cleanupDispatcher. Keys must match [a-z0-9_-]{1,120}. All state changes are synchronized on
 * the cache.
 */
class JournalCache(
    fileSystem: FileSystem,
    val directory: Path,
    cleanupDispatcher: CoroutineDispatcher,
    val maxSize: Long
) {
    init {
        require(maxSize > 0L) { "maxSize <= 0" }
    }

    internal val fileSystem: FileSystem = object : ForwardingFileSystem(fileSystem) {
        // Edits may start after the directory was deleted; create it again as files are opened.
        override fun sink(file: Path, mustCreate: Boolean): Sink {
            file.parent?.let { createDirectories(it) }
            return super.sink(file, mustCreate)
        }
    }

    private val journalFile = directory / JOURNAL_FILE
    private val journalFileTmp = directory / JOURNAL_FILE_TMP
    private val journalFileBackup = directory / JOURNAL_FILE_BACKUP
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher.limitedParallelism(1))
    private var size = 0L
    private var operationsSinceRewrite = 0
    private var journalWriter: BufferedSink? = null
    private var hasJournalErrors = false
    private var initialized = false
    private var mostRecentTrimFailed = false
    private var mostRecentRebuildFailed = false

    @Synchronized
    fun get(key: String): JournalSnapshot? {
        validateKey(key)
        initialize()
        val snapshot = lruEntries[key]?.snapshot() ?: return null
        operationsSinceRewrite++
        journalWriter!!.writeUtf8(READ).writeByte(' '.code).writeUtf8(key).writeByte('\n'.code)
        if (journalRewriteRequired()) launchCleanup()
        return snapshot
    }

    /** Null while another edit of the key runs or a snapshot of it is open. */
    @Synchronized
    fun edit(key: String): JournalEditor? {
        validateKey(key)
        initialize()
        var entry = lruEntries[key]
        if (entry?.currentEditor != null) return null
        if (entry != null && entry.lockingSnapshotCount != 0) return null
        if (mostRecentTrimFailed || mostRecentRebuildFailed) {
            // Don't add to a cache that can't be trimmed or whose journal can't be rebuilt.
            launchCleanup()
            return null
        }
        // The DIRTY line goes out before any file is made, so a crash leaves no stray files.
        journalWriter!!.writeUtf8(DIRTY).writeByte(' '.code).writeUtf8(key).writeByte('\n'.code).flush()
        if (hasJournalErrors) return null
        if (entry == null) {
            entry = Entry(key)
            lruEntries[key] = entry
        }
        val editor = JournalEditor(this, entry)
        entry.currentEditor = editor
        return editor
    }

    @Synchronized
    private fun initialize() {
        if (initialized) return
        fileSystem.delete(journalFileTmp)
        if (fileSystem.exists(journalFileBackup)) {
            if (fileSystem.exists(journalFile)) {
                fileSystem.delete(journalFileBackup)
            } else {
                fileSystem.atomicMove(journalFileBackup, journalFile)
            }
        }
        if (fileSystem.exists(journalFile)) {
            try {
                readJournal()
                processJournal()
                initialized = true
                return
            } catch (_: IOException) {
                // The journal is corrupt: start again with an empty directory.
            }
            journalWriter?.close()
            journalWriter = null
            lruEntries.clear()
            size = 0L
            fileSystem.deleteRecursively(directory)
        }
        writeJournal()
        initialized = true
    }

    private fun readJournal() {
        fileSystem.read(journalFile) {
            val magic = readUtf8LineStrict()
            val version = readUtf8LineStrict()
            val appVersionString = readUtf8LineStrict()
            val valueCountString = readUtf8LineStrict()
            val blank = readUtf8LineStrict()
            if (magic != MAGIC || version != VERSION || appVersionString != APP_VERSION.toString() ||
                valueCountString != VALUE_COUNT.toString() || blank.isNotEmpty()
            ) {
                throw IOException("unexpected journal header: [$magic, $version, $appVersionString, $valueCountString, $blank]")
            }
            var lineCount = 0
            while (true) {
                try {
                    readJournalLine(readUtf8LineStrict())
                    lineCount++
                } catch (_: EOFException) {
                    break
                }
            }
            operationsSinceRewrite = lineCount - lruEntries.size
            // A truncated last line means the journal must be rebuilt before it is appended to.
            if (!exhausted()) {
                writeJournal()
            } else {
                journalWriter = newJournalWriter()
            }
        }
    }

    private fun readJournalLine(line: String) {
        val firstSpace = line.indexOf(' ')
        if (firstSpace == -1) throw IOException("unexpected journal line: $line")
        val keyBegin = firstSpace + 1
        val secondSpace = line.indexOf(' ', keyBegin)
        val key: String
        if (secondSpace == -1) {
            key = line.substring(keyBegin)
            if (firstSpace == REMOVE.length && line.startsWith(REMOVE)) {
                lruEntries.remove(key)
                return
            }
        } else {
            key = line.substring(keyBegin, secondSpace)
        }
        val entry = lruEntries.getOrPut(key) { Entry(key) }
        when {
            secondSpace != -1 && firstSpace == CLEAN.length && line.startsWith(CLEAN) -> {
                entry.readable = true
                entry.currentEditor = null
                entry.setLengths(line.substring(secondSpace + 1).split(' '))
            }
            secondSpace == -1 && firstSpace == DIRTY.length && line.startsWith(DIRTY) ->
                entry.currentEditor = JournalEditor(this, entry)
            secondSpace == -1 && firstSpace == READ.length && line.startsWith(READ) -> {
                // getOrPut has already moved the entry to the recent end.
            }
            else -> throw IOException("unexpected journal line: $line")
        }
    }

    // Sums the complete entries; entries whose edit never ended are deleted.
    private fun processJournal() {
        var total = 0L
        val iterator = lruEntries.values.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.currentEditor == null) {
                total += entry.lengths.sum()
            } else {
                entry.currentEditor = null
                for (i in 0 until VALUE_COUNT) {
                    fileSystem.delete(entry.cleanFiles[i])
                    fileSystem.delete(entry.dirtyFiles[i])
                }
                iterator.remove()
            }
        }
        size = total
    }

    // Writes a journal holding only the current state, replacing the old one.
    @Synchronized
    private fun writeJournal() {
        journalWriter?.close()
        fileSystem.write(journalFileTmp) {
            writeUtf8(MAGIC).writeByte('\n'.code)
            writeUtf8(VERSION).writeByte('\n'.code)
            writeDecimalLong(APP_VERSION.toLong()).writeByte('\n'.code)
            writeDecimalLong(VALUE_COUNT.toLong()).writeByte('\n'.code)
            writeByte('\n'.code)
            for (entry in lruEntries.values) {
                if (entry.currentEditor != null) {
                    writeUtf8(DIRTY).writeByte(' '.code).writeUtf8(entry.key).writeByte('\n'.code)
                } else {
                    writeUtf8(CLEAN).writeByte(' '.code).writeUtf8(entry.key)
                    entry.writeLengths(this)
                    writeByte('\n'.code)
                }
            }
        }
        if (fileSystem.exists(journalFile)) {
            fileSystem.atomicMove(journalFile, journalFileBackup)
            fileSystem.atomicMove(journalFileTmp, journalFile)
            fileSystem.delete(journalFileBackup)
        } else {
            fileSystem.atomicMove(journalFileTmp, journalFile)
        }
        journalWriter = newJournalWriter()
        operationsSinceRewrite = 0
        hasJournalErrors = false
        mostRecentRebuildFailed = false
    }

    // An appending writer that swallows its IO errors and marks the journal as failing.
    private fun newJournalWriter(): BufferedSink {
        val sink = object : ForwardingSink(fileSystem.appendingSink(journalFile)) {
            override fun write(source: Buffer, byteCount: Long) {
                if (hasJournalErrors) {
                    source.skip(byteCount)
                    return
                }
                try {
                    super.write(source, byteCount)
                } catch (_: IOException) {
                    hasJournalErrors = true
                }
            }

            override fun flush() {
                try {
                    super.flush()
                } catch (_: IOException) {
                    hasJournalErrors = true
                }
            }
        }
        return sink.buffer()
    }

    internal fun editorFile(editor: JournalEditor, index: Int): Path {
        synchronized(this) {
            editor.written[index] = true
            val file = editor.entry.dirtyFiles[index]
            if (!fileSystem.exists(file)) fileSystem.sink(file).close()
            return file
        }
    }

    @Synchronized
    internal fun completeEdit(editor: JournalEditor, success: Boolean) {
        val entry = editor.entry
        if (entry.currentEditor !== editor) return
        if (success && !entry.zombie) {
            // Each file the editor handed out must still exist.
            for (i in 0 until VALUE_COUNT) {
                if (editor.written[i] && !fileSystem.exists(entry.dirtyFiles[i])) {
                    completeEdit(editor, false)
                    return
                }
            }
            for (i in 0 until VALUE_COUNT) {
                val dirty = entry.dirtyFiles[i]
                val clean = entry.cleanFiles[i]
                if (fileSystem.exists(dirty)) {
                    fileSystem.atomicMove(dirty, clean)
                } else if (!fileSystem.exists(clean)) {
                    // A file the edit didn't write is created empty, so every entry is complete.
                    fileSystem.sink(clean).close()
                }
                val newLength = fileSystem.metadata(clean).size ?: 0L
                size = size - entry.lengths[i] + newLength
                entry.lengths[i] = newLength
            }
        } else {
            for (i in 0 until VALUE_COUNT) fileSystem.delete(entry.dirtyFiles[i])
        }
        entry.currentEditor = null
        if (entry.zombie) {
            removeEntry(entry)
            return
        }
        operationsSinceRewrite++
        journalWriter!!.apply {
            if (success || entry.readable) {
                entry.readable = true
                writeUtf8(CLEAN).writeByte(' '.code).writeUtf8(entry.key)
                entry.writeLengths(this)
                writeByte('\n'.code)
            } else {
                // An aborted first edit leaves no entry.
                lruEntries.remove(entry.key)
                writeUtf8(REMOVE).writeByte(' '.code).writeUtf8(entry.key).writeByte('\n'.code)
            }
            flush()
        }
        if (size > maxSize || journalRewriteRequired()) launchCleanup()
    }

    @Synchronized
    internal fun snapshotClosed(entry: Entry) {
        entry.lockingSnapshotCount--
        if (entry.lockingSnapshotCount == 0 && entry.zombie) removeEntry(entry)
    }

    private fun removeEntry(entry: Entry) {
        // An entry that is still read or edited is only marked; it goes when the last user is done.
        if (entry.lockingSnapshotCount > 0) {
            journalWriter?.apply {
                writeUtf8(DIRTY).writeByte(' '.code).writeUtf8(entry.key).writeByte('\n'.code).flush()
            }
        }
        if (entry.lockingSnapshotCount > 0 || entry.currentEditor != null) {
            entry.zombie = true
            return
        }
        for (i in 0 until VALUE_COUNT) {
            fileSystem.delete(entry.cleanFiles[i])
            size -= entry.lengths[i]
            entry.lengths[i] = 0L
        }
        operationsSinceRewrite++
        journalWriter?.writeUtf8(REMOVE)?.writeByte(' '.code)?.writeUtf8(entry.key)?.writeByte('\n'.code)
        lruEntries.remove(entry.key)
        if (journalRewriteRequired()) launchCleanup()
    }

    private fun trimToSize() {
        while (size > maxSize) {
            // lruEntries iterates from the least recently used entry.
            val eldest = lruEntries.values.firstOrNull { !it.zombie } ?: return
            removeEntry(eldest)
        }
        mostRecentTrimFailed = false
    }

    private fun journalRewriteRequired() = operationsSinceRewrite >= REWRITE_THRESHOLD

    private fun launchCleanup() {
        cleanupScope.launch {
            synchronized(this@JournalCache) {
                if (!initialized) return@launch
                try {
                    trimToSize()
                } catch (_: IOException) {
                    mostRecentTrimFailed = true
                }
                try {
                    if (journalRewriteRequired()) writeJournal()
                } catch (_: IOException) {
                    mostRecentRebuildFailed = true
                    journalWriter = blackholeSink().buffer()
                }
            }
        }
    }

    private fun validateKey(key: String) {
        require(LEGAL_KEY_PATTERN.matches(key)) { "keys must match regex [a-z0-9_-]{1,120}: \"$key\"" }
    }

    inner class Entry(val key: String) {
        val lengths = LongArray(VALUE_COUNT)
        val cleanFiles = ArrayList<Path>(VALUE_COUNT)
        val dirtyFiles = ArrayList<Path>(VALUE_COUNT)
        var readable = false
        // Deleted while still in use; its files go when the last snapshot or editor is done.
        var zombie = false
        var currentEditor: JournalEditor? = null
        var lockingSnapshotCount = 0

        init {
            for (i in 0 until VALUE_COUNT) {
                cleanFiles += directory / "$key.$i"
                dirtyFiles += directory / "$key.$i.tmp"
            }
        }

        fun setLengths(strings: List<String>) {
            if (strings.size != VALUE_COUNT) throw IOException("unexpected journal line: $strings")
            try {
                for (i in strings.indices) lengths[i] = strings[i].toLong()
            } catch (_: NumberFormatException) {
                throw IOException("unexpected journal line: $strings")
            }
        }

        fun writeLengths(writer: BufferedSink) {
            for (length in lengths) writer.writeByte(' '.code).writeDecimalLong(length)
        }

        // A snapshot of the complete entry, or null while it is being first written or its files
        // are gone.
        fun snapshot(): JournalSnapshot? {
            if (!readable || currentEditor != null || zombie) return null
            for (file in cleanFiles) {
                if (!fileSystem.exists(file)) {
                    try {
                        removeEntry(this)
                    } catch (_: IOException) {
                    }
                    return null
                }
            }
            lockingSnapshotCount++
            return JournalSnapshot(this@JournalCache, this)
        }
    }

    companion object {
        const val JOURNAL_FILE = "journal"
        const val JOURNAL_FILE_TMP = "journal.tmp"
        const val JOURNAL_FILE_BACKUP = "journal.bkp"
        const val MAGIC = "libcore.io.DiskLruCache"
        const val VERSION = "1"
        const val APP_VERSION = 1
        const val VALUE_COUNT = 2
        private const val CLEAN = "CLEAN"
        private const val DIRTY = "DIRTY"
        private const val REMOVE = "REMOVE"
        private const val READ = "READ"
        private const val REWRITE_THRESHOLD = 2000
        private val LEGAL_KEY_PATTERN = "[a-z0-9_-]{1,120}".toRegex()
    }
}
