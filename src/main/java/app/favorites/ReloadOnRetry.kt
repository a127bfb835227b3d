/*
 * Retries by refreshing the fragment, then loading its items again.
 */
package app.favorites

class ReloadOnRetry(private val fragment: FavoritesFragment) : () -> Unit {
    override fun invoke() {
        fragment.refresh()
        fragment.loadItems()
    }
}
