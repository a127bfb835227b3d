/*
 * Forwards a reload request to a fragment that must be non-null.
 */
package app.manufacturer.ui

open class ReloadAction(val fragment: ItemListFragment?) : Function0<Unit> {
    override fun invoke() {
        fragment!!.reload()
    }
}
