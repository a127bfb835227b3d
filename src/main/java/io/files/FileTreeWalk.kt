/*
 * Lazy sequence of the files under root, driven by an explicit stack with one node per directory
 * being read. Each call to iterator() starts a fresh WalkIterator. Top-down nodes yield their
 * directory before its children, and bottom-up nodes yield the children first and the directory
 * last. Which kind is used comes from direction through WalkDirections.ordinal, and maxDepth
 * limits how many nodes the stack holds before subdirectories are returned without being entered.
 */
package io.files

import walk.WalkDirections
import java.io.File
import java.util.ArrayDeque

class FileTreeWalk(
    val root: File,
) : Sequence<File> {
    // direction code, mapped to a traversal order by WalkDirections.ordinal
    val direction: Int = 2
    /**
     * Int.MAX_VALUE leaves depth effectively unlimited.
     */
    val maxDepth: Int = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = WalkIterator()

    abstract class FileNode(val file: File) {
        abstract fun nextFile(): File?
    }

    abstract class DirectoryNode(file: File) : FileNode(file)

    inner class WalkIterator : AbstractIterator<File>() {
        val stack = ArrayDeque<FileNode>()

        init {
            // A root that is neither directory nor file yields an empty sequence.
            if (root.isDirectory) {
                stack.push(directoryState(root))
            } else if (root.isFile) {
                stack.push(SingleFileNode(root))
            } else {
                done()
            }
        }

        fun directoryState(rootDir: File): DirectoryNode {
            // Any ordinal other than 0 or 1 throws, already in init when root is a directory.
            return when (WalkDirections.ordinal(direction)) {
                0 -> TopDownNode(rootDir)
                1 -> BottomUpNode(rootDir)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null) {
                setNext(nextFile)
            } else {
                done()
            }
        }

        // takes the next file from the top node, descending into directories until maxDepth
        private tailrec fun gotoNext(): File? {
            // tailrec turns these recursive calls into a loop, so long runs of exhausted or empty
            // directories cannot overflow the call stack; an empty stack ends iteration.
            val top = stack.peek() ?: return null
            val file = top.nextFile()
            if (file == null) {
                stack.pop()
                return gotoNext()
            }

            // A node returning its own directory must not be pushed again or the walk would loop.
            // Once the stack reaches maxDepth, directories are returned as plain entries; with
            // maxDepth 1, root's subdirectories appear but are never entered.
            return if (file == top.file || !file.isDirectory || stack.size >= maxDepth) {
                file
            } else {
                stack.push(directoryState(file))
                gotoNext()
            }
        }

    }

    inner class SingleFileNode(file: File) : FileNode(file) {
        var visited = false

        /**
         * Yields the single file once, then signals exhaustion.
         */
        override fun nextFile(): File? {
            return if (visited) {
                null
            } else {
                visited = true
                file
            }
        }

    }

    inner class TopDownNode(rootDir: File) : DirectoryNode(rootDir) {
        var rootVisited = false
        var children: Array<File>? = null
        var childIndex = 0

        override fun nextFile(): File? {
            if (!rootVisited) {
                rootVisited = true
                return file
            }

            // All children returned, so the node is finished.
            if (children != null && childIndex >= children!!.size) {
                return null
            }

            if (children == null) {
                // A null listing (I/O error or not a directory) or an empty one makes the
                // directory contribute only itself.
                children = file.listFiles()
                if (children == null) {
                    return null
                }
                if (children!!.isEmpty()) {
                    return null
                }
            }

            // Child order is whatever listFiles returns.
            return children!![childIndex++]
        }
    }

    inner class BottomUpNode(rootDir: File) : DirectoryNode(rootDir) {
        var rootReturned = false
        var children: Array<File>? = null
        var childIndex = 0
        var listed = false

        override fun nextFile(): File? {
            // listed records a null listing so listFiles is not retried on later calls.
            if (!listed && children == null) {
                children = file.listFiles()
                if (children == null) {
                    listed = true
                }
            }

            // Children come first, then the directory itself, then null.
            if (children != null && childIndex < children!!.size) {
                return children!![childIndex++]
            }

            if (!rootReturned) {
                rootReturned = true
                return file
            }

            return null
        }

    }
}
