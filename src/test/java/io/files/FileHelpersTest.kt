/*
 * Checks a post-order file tree walk, recursive deletion and the image cache path against a small
 * tree that tree() builds in a temporary directory; JUnit makes a new instance for each test, so
 * each test gets its own root.
 */
package io.files

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FileHelpersTest {
    private val root: File = Files.createTempDirectory("files").toFile()

    /**
     * Builds top/a/b/leaf.txt and top/a/file.txt, so a walk from top yields five entries: top, a,
     * b and the two files.
     */
    private fun tree(): File {
        val top = File(root, "top")
        File(top, "a/b").mkdirs()
        File(top, "a/b/leaf.txt").writeText("x")
        File(top, "a/file.txt").writeText("y")
        return top
    }

    @Test
    fun walksChildrenBeforeTheirDirectory() {
        val top = tree()
        val order = FileTreeWalk(top).map { it.relativeTo(root).path }.toList()
        assertEquals(5, order.size)
        // A directory comes only after all its children, so the start directory, top, is last.
        assertEquals("top", order.last())
        assertTrue(order.indexOf("top/a/b/leaf.txt") < order.indexOf("top/a/b"))
        assertTrue(order.indexOf("top/a/b") < order.indexOf("top/a"))
        assertTrue(order.indexOf("top/a/file.txt") < order.indexOf("top/a"))
        // A plain file walks as just itself, and a path that does not exist yields nothing rather
        // than failing.
        assertEquals(listOf(File(root, "single")), FileTreeWalk(File(root, "single").apply { writeText("z") }).toList())
        assertEquals(emptyList<File>(), FileTreeWalk(File(root, "missing")).toList())
    }

    @Test
    fun deletesATreeAndCountsAMissingFileAsDeleted() {
        val top = tree()
        assertTrue(FileUtils.deleteRecursively(top))
        assertFalse(top.exists())
        // A path that is already gone counts as deleted, so the call still returns true.
        assertTrue(FileUtils.deleteRecursively(File(root, "missing")))
    }

    @Test
    fun imageCacheDirLiesInTheGivenDirectory() {
        assertEquals(File("/data/cache/image_cache"), FileUtils.resolveImageCacheDir(File("/data/cache")))
        // java.io.File drops the trailing slash of "/data/", so the cache directory lies directly
        // under /data.
        assertEquals(File("/data/image_cache"), FileUtils.resolveImageCacheDir(File("/data/")))
    }
}
