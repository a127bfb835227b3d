/*
 * Supplies one shared label for the "not live here" Insta button. ButtonContent draws the
 * discover_not_live_here_insta_button string centred in the white text style, and content wraps it
 * once through ag.a_2.v under the key 340856544.
 */
package app.discover.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColoredTextStyles
import com.app.tgtg.R
import kotlin.jvm.internal.Lambda

/**
 * Holds the composable label lambda of the "not live here" Insta button.
 */
internal object NotLiveHereButtonHolder {

    @JvmField
    val content: q0.a_2 = ag.a_2.v(340856544, ButtonContent, false)

    // Centred label with the discover_not_live_here_insta_button text
    object ButtonContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
            // Masking changed with 0x51 and getting 16 (for example changed = 0x10) while the
            // composer is skipping ends the group without drawing; changed = 0x11 gives 17, so the
            // text is drawn.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd(); return
            }
            h0.d0_2.b(
                si.u0_2.w(R.string.discover_not_live_here_insta_button, composer), null, 0L, 0L, null, null,
                null, 0L, null, TextAlign.Center, 0L, 0, false, 0, null, ColoredTextStyles.whiteTextStyle, composer, 0,
                196608, 32254,
            )
        }
    }
}
