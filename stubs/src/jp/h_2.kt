// Stands in for okio.ByteString under its short name jp.h_2, as the app's disk cache calls it:
// h_2.a_2.b(text) = encodeUtf8, d(algorithm) = digest, f() = hex. Hands on to okio.
package jp

import java.security.MessageDigest
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

class h_2(val byteString: ByteString) {

    fun d(algorithm: String): h_2 =
        h_2(MessageDigest.getInstance(algorithm).digest(byteString.toByteArray()).toByteString())

    fun f(): String = byteString.hex()

    object a_2 {
        @JvmStatic
        fun b(text: String): h_2 = h_2(text.encodeUtf8())
    }
}
