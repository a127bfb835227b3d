/*
 * Restarts StringHelpButton with the resource id, flags and click callback captured when this
 * object was built.
 */
package app.discover.compose

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Recompose callback: calls StringHelpButton again with the captured arguments
internal class StringHelpButtonContent(
    private val resId: Int,
    private val changed: Int,
    private val onClick: () -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // ORs 1 into the captured flags, so a captured 0 is passed as 1.
        StringHelpButton(resId, onClick, composer, changed or 1)
    }
}
