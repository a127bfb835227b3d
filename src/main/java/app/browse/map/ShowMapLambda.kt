package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ShowMapLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    override fun invoke() {
        // Marks loading before showing the list; same steps as ReloadMapLambda.
        fragment.isLoading = true
        fragment.showItemList()
    }

}
