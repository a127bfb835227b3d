/*
 * Calls HelpActionButton again with the stored click handler and stored flags with the lowest bit
 * set, ignoring the flags passed in.
 */
package app.discover.compose

class HelpActionButtonUpdater(val changed: Int, val onClick: () -> Unit) : (j0.g, Int) -> Unit {
    override fun invoke(composer: j0.g, changedFlags: Int) {
        val updatedChanged = changed or 0x1
        HelpActionButton(onClick, composer, updatedChanged)
    }

}
