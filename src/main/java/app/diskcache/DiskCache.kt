/*
 * Declares a key-based disk cache that gives out snapshots for reading and editors for writing. It
 * also has a builder that sizes the cache from the target volume's capacity. A directory must be
 * set before build, which derives a byte limit and passes it with the file system and IO
 * dispatcher to FileCache.
 */
package app.diskcache

import android.os.StatFs
import androidx.viewbinding.ViewBindings
import app.diskcache.FileCache.CacheEditor
import app.diskcache.FileCache.CacheSnapshot
import kotlinx.coroutines.Dispatchers
import java.io.Closeable
import java.io.IOException
import okio.FileSystem
import okio.Path

interface DiskCache {

    val fileSystem: FileSystem

    @Throws(IOException::class)
    fun get(key: String): CacheSnapshot?

    @Throws(IOException::class)
    fun edit(key: String): CacheEditor?

    class Builder {
        var directory: Path? = null

        val sizeFraction = 0.02 // Fraction of the disk's space, clamped to minSize..maxSize.
        val minSize: Long = 10 * 1024 * 1024 // 10MiB
        val maxSize: Long = 250 * 1024 * 1024 // 250MiB

        val fileSystem: FileSystem = FileSystem.SYSTEM
        val dispatcher: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.IO

        fun build(): FileCache {
            // build fails with IllegalStateException when no directory was set.
            val dir = checkNotNull(this.directory) { "directory == null" }
            // Size scales with the volume: 0.02 times a 100 GiB disk gives about 2 GiB, kept
            // between minSize and maxSize.
            val maxSize1 = if (sizeFraction > 0) {
                try {
                    // A small volume is raised to the floor: 0.02 of 200 MiB is 4 MiB, which
                    // becomes 10 MiB.
                    val stats = StatFs(dir.toFile().absolutePath)
                    (sizeFraction * stats.blockCountLong * stats.blockSizeLong).toLong()
                        .coerceIn(minSize, maxSize)
                } catch (e: Exception) {
                    // Any failure to read the volume stats falls back to the minimum size.
                    minSize
                }
            } else {
                // A fraction of zero or below skips the disk query and passes a limit of 0.
                0L
            }
            return FileCache(maxSize1, dir, fileSystem, dispatcher)
        }
    }

    interface Snapshot : Closeable {
        val data: Path
        val metadata: Path
        @Throws(IOException::class)
        fun edit(): CacheEditor?
    }
}
