package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ClearLoadingLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    override fun invoke() {
        // Clears the search loading flag; same effect as ResetLoadingLambda.
        fragment.searchViewModel.loading.value = false
    }

}
