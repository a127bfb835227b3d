// Stands in for emoji2's MetadataListReader under its short name: a(buffer) hands the emoji font's
// buffer on to n_2, where the served MetadataRepo reads its metadata list.
package androidx.emoji2.text

import java.nio.ByteBuffer

object m_2 {
    @JvmStatic
    fun a(buffer: ByteBuffer): ByteBuffer = buffer.duplicate()
}
