// Stands in for emoji2's MetadataRepo constructor under its short name: the repo of an emoji font,
// built by the served MetadataRepo.create(typeface, buffer).
package androidx.emoji2.text

import android.graphics.Typeface
import java.nio.ByteBuffer

class n_2(typeface: Typeface, buffer: ByteBuffer) {
    val repo: MetadataRepo = MetadataRepo.create(typeface, buffer)
}
