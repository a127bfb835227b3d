/*
 * Draws a help button's label: the string for resId, centred, in the white text style.
 */
package app.discover.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColoredTextStyles
import kotlin.jvm.internal.Lambda

// Button label: centred text of the given string resource
internal class StringHelpButtonLabel(private val resId: Int, changed: Int) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        // Flags masked with 0x51 equal to 16 plus a skipping composer end the group with no text
        // drawn; the constructor's changed plays no part here.
        if ((changed and 0x51) == 16 && composer.skipping) { composer.skipToGroupEnd(); return }
        h0.d0_2.b(
            si.u0_2.w(resId, composer), null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, null,
            ColoredTextStyles.whiteTextStyle, composer, 0, 196608, 32254,
        )
    }
}
