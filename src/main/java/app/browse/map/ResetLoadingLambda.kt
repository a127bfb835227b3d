package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ResetLoadingLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    override fun invoke() {
        // Clears the search loading flag; same effect as ClearLoadingLambda.
        fragment.searchViewModel.loading.value = false
    }

}
