/*
 * Sets the fragment's title text; the fragment's binding must be non-null when this is called.
 */
package app.manufacturer.ui

internal class TitleTextSetter(private val fragment: ItemListFragment) : Function1<String, Unit> {
    override fun invoke(text: String) {
        fragment.binding!!.title.text = text
    }
}
