/*
 * Writes each title into the fragment's title view; requires a non-null binding.
 */
package app.favorites

class TitleTextObserver(private val fragment: FavoritesFragment) : (String) -> Unit {
    override fun invoke(title: String) {
        fragment.binding!!.tvTitle.text = title
    }
}
