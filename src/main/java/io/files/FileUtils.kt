/*
 * deleteRecursively folds over a FileTreeWalk, deleting each entry, and returns true only if every
 * entry ends up absent. Directory deletes succeed only once they are empty, so the result depends
 * on the walk visiting children before their directory. resolveImageCacheDir returns the relative
 * path image_cache unchanged if it has a root prefix, otherwise resolved under the given
 * directory.
 */
package io.files

import java.io.File

class FileUtils {

    companion object {
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // An already missing entry counts as success. delete runs before && res, so deletion
            // continues after a failure.
            return FileTreeWalk(file).fold(true) { res, it -> (it.delete() || !it.exists()) && res }
        }

        @JvmStatic
        fun resolveImageCacheDir(file: File): File {
            var dest = File("image_cache")
            val destFull = dest.path

            // length of the root prefix of the path (leading separator, network share or drive)
            val rootLength: Int
            val firstSeparatorIndex = destFull.indexOf(File.separatorChar, 0)
            // Example with separator '/': "//host/share/x" gives hostEnd 6 and shareEnd 12, so
            // rootLength is 13.
            if (firstSeparatorIndex == 0) {
                if (destFull.length > 1 && destFull[1] == File.separatorChar) {
                    val hostEnd = destFull.indexOf(File.separatorChar, 2)
                    rootLength = if (hostEnd >= 0) {
                        val shareEnd = destFull.indexOf(File.separatorChar, hostEnd + 1)
                        if (shareEnd >= 0) shareEnd + 1 else destFull.length
                    } else {
                        1
                    }
                } else {
                    rootLength = 1
                }
            } else if (firstSeparatorIndex > 0 && destFull[firstSeparatorIndex - 1] == ':') {
                rootLength = firstSeparatorIndex + 1
            } else {
                rootLength = if (firstSeparatorIndex == -1 && destFull.endsWith(':')) destFull.length else 0
            }

            // "image_cache" has no separator and no trailing ':', so rootLength is 0 and this
            // branch always runs.
            if (rootLength <= 0) {
                val base = file.toString()
                // Example: "/data/cache" gives "/data/cache/image_cache"; "/" gives
                // "/image_cache"; an empty path gives "image_cache".
                dest = if (base.isNotEmpty() && !base.endsWith(File.separatorChar)) {
                    File(base + File.separatorChar + dest)
                } else {
                    File(base + dest)
                }
            }
            return dest
        }
    }
}
