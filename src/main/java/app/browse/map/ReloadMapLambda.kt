package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ReloadMapLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    override fun invoke() {
        // Same steps as ShowMapLambda: mark loading, then show the item list.
        fragment.isLoading = true
        fragment.showItemList()
    }

}
