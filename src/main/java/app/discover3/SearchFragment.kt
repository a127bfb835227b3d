/*
 * Shows search results in a RecyclerView fed by the activity-scoped SearchViewModel and
 * FiltersViewModel. onViewCreated binds LiveData observers to the view lifecycle, builds the
 * adapter with a footer adapter and a BrowseScrollListener attached as scroll listener, then calls
 * resetList to scroll to the top, show the current sort label and reset the paginator. The
 * no-items and items observers share a BooleanRef, so results handling can see the no-items state.
 * The binding exists only between onCreateView and onDestroyView, and the companion helpers read
 * it, so they must run while the view exists.
 */
package app.discover3

import jm.a_2 as ListAdapter
import app.analytics.ImpressionContextType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.browse.BrowseListItem
import com.adyen.checkout.qrcode.c_2
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentSearchBinding
import app.ui.LoadingPopup
import im.a_2 as FooterAdapter
import impressions.ImpressionTracker
import km.a_2 as ListRow
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.event.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.input.ThrottledItemClickListener
import app.model.UiAction

@AndroidEntryPoint
class SearchFragment : Fragment(), CoroutineScope {
    var currentPage = 1
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws NullPointerException if
     * read outside that window.
     */
    var _binding: FragmentSearchBinding? = null
    val binding: FragmentSearchBinding
        get() = _binding!!
    lateinit var footerAdapter: FooterAdapter<ListRow<*, *>>

    @Inject
    lateinit var impressionHelper: ImpressionTracker

    /**
     * Context type sent with every impression tracked from this list.
     */
    val listSource = ImpressionContextType.SEARCH_LIST

    var firstLoad = true
    var paginator: BrowseScrollListener? = null
    var searchLayoutManager: LinearLayoutManager? = null

    var listBottomPadding = 0
    /**
     * The cast throws if the fragment is detached or its host is not a MainActivity.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    /**
     * Scoped to the host activity, so these view models and their data outlive this fragment's
     * view and can be shared with that activity's other fragments.
     */
    val searchViewModel: SearchViewModel by activityViewModels()
    val filtersViewModel: FiltersViewModel by activityViewModels()
    /**
     * Created once per fragment instance and reattached to each new view; onDestroyView detaches
     * it.
     */
    val searchAdapter = ListAdapter<ListRow<*, *>>()
    /**
     * The LoadingPopup is built only on first value access, which needs an attached context.
     */
    val helperLazy = lazy { LoadingPopup(requireContext()) }
    val job = Job()

    /**
     * Coroutines started on this scope run on the main thread as children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the long-lived searchAdapter release the old RecyclerView; it
        // must come before _binding is nulled, since binding throws afterwards.
        binding.rvListItems.adapter = null
        searchLayoutManager = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // A null listener still marks the panel clickable, so it consumes taps instead of
            // passing them to views beneath.
            mainPanel.setOnClickListener(null)

            sortBox.setOnClickListener(c_2(6, this@SearchFragment))
            // Bottom navigation height, later applied as the list's bottom padding.
            listBottomPadding = mainActivity.getBottomNavigationHeight(true)
            searchViewModel.run {
                // shared between the no-items and the filters observers
                val noMoreResults = Ref.BooleanRef()
                val noItemsObserver = StoreBooleanFlagAction(noMoreResults)
                // Each observer is tied to viewLifecycleOwner, so it is removed with the view and
                // registered again on the next onViewCreated.
                noItemsLiveData.observe(viewLifecycleOwner) { noItemsObserver(it) }
                val filtersChangedObserver = SearchResultsUpdateAction(noMoreResults, this@SearchFragment)
                itemsLiveData.observe(viewLifecycleOwner) { filtersChangedObserver(it) }
                val favouritesObserver = SuggestionsUpdateAction(this@SearchFragment)
                expandedItemsLiveData.observe(viewLifecycleOwner) { favouritesObserver(it) }
                val emptyStateObserver = ShowMessageBarAction(this@SearchFragment)
                isEmptyState.observe(viewLifecycleOwner) { emptyStateObserver(it) }
                i_2.observeOnce(uiState, viewLifecycleOwner, SearchActionHandler(this@SearchFragment))
                i_2.observeOnce(errorEvent, viewLifecycleOwner, SearchErrorObserver(this@SearchFragment))
            }

            footerAdapter = FooterAdapter()
            searchAdapter.e(1, footerAdapter)
            // Must precede attaching the adapter below: RecyclerView refuses to change stable-id
            // mode while the adapter has observers.
            searchAdapter.setHasStableIds(true)
            paginator = BrowseScrollListener(this@SearchFragment, footerAdapter)
            searchAdapter.h = ThrottledItemClickListener(ItemClickLambda(this@SearchFragment))
            searchLayoutManager = object : LinearLayoutManager(context) {}
            rvListItems.run {
                layoutManager = searchLayoutManager
                adapter = searchAdapter
                (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                setPadding(0, 0, 0, listBottomPadding)
                paginator?.let { addOnScrollListener(it) }
            }
            // Runs last because it uses footerAdapter and paginator, both set just above.
            resetList()
        }
    }

    companion object {
        fun trackImpressions(fragment: SearchFragment) {
            fragment.impressionHelper.track(
                list = fragment.searchAdapter.n.h()
                    .map { (it as? BrowseListItem)?.item },
                layoutManager = fragment.binding.rvListItems.layoutManager as LinearLayoutManager,
                impressionContextType = fragment.listSource,
                impressionCallback = ImpressionLambda(fragment)
            )
        }

        /**
         * Hides the list and top bar; the next results show them again and hide the error (SearchResultsUpdateAction).
         */
        fun showError(fragment: SearchFragment, error: UiAction) {
            with(fragment.binding) {
                errorView.showError(error)
                rvListItems.visibility = 8
                topBar.visibility = 8
            }
        }
    }

    fun resetList() {
        with(binding) {
            rvListItems.scrollToPosition(0)
            // primaryValue!! throws if the filters repository has no primary value yet; the label
            // is its sort option's title resource.
            tvSortType.text = getString(filtersViewModel.filtersRepository.primaryValue!!.sortOption.titleRes)
            // Skipped only if paginator is null; onViewCreated sets it before the first resetList.
            paginator?.run {
                b = 0
                c = true
                i = 1
                d(1)
            }
        }
        footerAdapter.g()
        searchAdapter.o()
    }
}
