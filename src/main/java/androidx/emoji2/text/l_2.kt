package androidx.emoji2.text

import android.content.Context
import androidx.activity.g
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import java.util.concurrent.Executor

/**
 * Short-named stand-in for emoji2's FontRequestEmojiCompatConfig internals. Its metadata loading
 * runs through androidx.activity.g (kind 2).
 */
class l_2 {
    /**
     * Loads an emoji font from a font provider: a the context, d the lock, h the callback waiting for
     * the metadata (null once delivered or cancelled).
     */
    class b_2(
        @JvmField val a: Context,
        private val request: FontRequest,
        private val executor: Executor,
        @JvmField var h: Callback?,
    ) {
        interface Callback {
            fun a(throwable: Throwable)
            fun b(metadata: n_2)
        }

        @JvmField
        val d = Any()

        /** Fetches the font of the request; throws when the provider gives none. */
        fun d(): FontsContractCompat.FontInfo {
            val result = FontsContractCompat.fetchFonts(a, null, request)
            if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
            }
            val fonts = result.fonts
            if (fonts.isEmpty()) {
                throw RuntimeException("fetchFonts failed (empty result)")
            }
            return fonts[0]
        }

        /** Drops the callback, so nothing more is delivered. */
        fun b() {
            synchronized(d) {
                h = null
            }
        }

        /** Starts loading on the executor, unless the callback is already gone. */
        fun c() {
            synchronized(d) {
                if (h == null) return
            }
            executor.execute(g(2, this))
        }
    }
}
