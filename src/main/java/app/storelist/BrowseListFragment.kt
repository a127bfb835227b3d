/*
 * Shows browse results in a pull-to-refresh RecyclerView fed by an activity-scoped
 * SearchViewModel, loads further pages through a PagingScrollListener, and logs item impressions
 * and active filters. onActivityCreated sets things up in a fixed order: LiveData observers,
 * layout manager, footer slot, scroll listener, refresh and click handling, and finally resetList.
 * resetList needs the scroll listener to exist before it can request page 1. The listener calls
 * back into page, getSearchViewModel and trackImpressions, so the two classes share the paging
 * state. onResume logs impressions and filters again, and reloads the list when the view model's
 * hasSearch flag is set.
 */
package app.storelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.analytics.ImpressionContextType
import app.auth3.ImpressionHelper
import app.browse.BrowseListItem
import app.model.UiAction
import app.navigation.Navigator
import app.prefs.PrefsStore
import app.ui.LoadingPopup
import app.ui.callbacks2.MultiCaseObserver
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import browse.BrowseFragment
import androidx.fragment.app.Fragment
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.listeners.ShowMessageListener
import app.input.ThrottledItemClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit

class BrowseListFragment : Fragment(), CoroutineScope {
    private lateinit var rootView: View
    lateinit var footerAdapter: im.a_2<km.a_2<*, *>>
    private var layoutManager: LinearLayoutManager? = null
    internal var scrollListener: PagingScrollListener? = null
    /**
     * Both view models come from the activity's ViewModelStore, so they outlive this fragment's
     * view and are the same instances that any other user of that store gets.
     */
    private val searchViewModelLazy: Lazy<SearchViewModel> =
        createViewModelLazy(
            SearchViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
        )
    internal val filtersViewModelLazy: Lazy<FiltersViewModel> =
        createViewModelLazy(
            FiltersViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
        )
    private val sessionLazy: Lazy<FirebaseCrashlytics> = lazy {
        FirebaseCrashlytics.getInstance()
    }
    /**
     * Current page number; PagingScrollListener.d overwrites it with each page it requests, and
     * resetList brings it back to 1 through that call.
     */
    var page = 1
    private val scope: Job = Job()
    /**
     * The popup is built lazily because requireContext only works once the fragment is attached.
     */
    internal val prefetcherLazy: Lazy<LoadingPopup> = lazy {
        LoadingPopup(
            requireContext()
        )
    }
    private val displayMode: ImpressionContextType = ImpressionContextType.LIST

    lateinit var impressionHelper: ImpressionHelper

    /**
     * Starts true and is set true again in onResume when no row is laid out yet, so impressions
     * could not be tracked at that moment.
     */
    internal var pendingReset = true
    val fastAdapter: jm.a_2<km.a_2<*, *>> = jm.a_2()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.browse_list, container, false)
        return rootView
    }

    /**
     * Coroutines started from this fragment run on the main thread under the single Job held in
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ((requireView().findViewById<View>(R.id.rvListItems) as RecyclerView).itemAnimator as DefaultItemAnimator)
            .supportsChangeAnimations = false
        val itemsObserver = com.adyen.checkout.issuerlist.BrowseItemsObserver(2, this)
        val loadingObserver: MultiCaseObserver = MultiCaseObserver(1, this)
        val model: SearchViewModel = getSearchViewModel()
        model.itemsLiveData.observe(viewLifecycleOwner, itemsObserver)
        model.isLoading.observe(viewLifecycleOwner, loadingObserver)
        // The message appears only for a true value, and only when the host activity implements
        // ShowMessageListener.
        app.event.i_2.observeOnce(model.locationEvent, viewLifecycleOwner) { show: Boolean ->
            if (show) {
                if (activity is ShowMessageListener) {
                    (activity as ShowMessageListener).showMessage()
                }
            }
        }
        // A ConfirmAction is replaced with one whose confirm step reloads the list from page 1;
        // every other action is shown unchanged.
        app.event.i_2.observeOnce(model.uiState, viewLifecycleOwner) { action: UiAction ->
            if (action is UiAction.ConfirmAction) {
                showError(UiAction.ConfirmAction { resetList() })
            } else {
                showError(action)
            }
        }
        layoutManager = object : LinearLayoutManager(context) {}
        (requireView().findViewById<View>(R.id.rvListItems) as RecyclerView).setLayoutManager(layoutManager)
        this.footerAdapter = im.a_2()
        // the footer adapter goes in slot 1, after the items
        fastAdapter.e(1, footerAdapter)
        fastAdapter.setHasStableIds(true)
        scrollListener = PagingScrollListener(this, footerAdapter)
        val swipeLayout: SwipeRefreshLayout =
            requireView().findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        swipeLayout.setOnRefreshListener(SwipeRefreshListener(this))
        // Only BrowseListItem rows open the item screen, tagged as opened from the browse list;
        // taps on any other row type do nothing.
        fastAdapter.h = ThrottledItemClickListener<km.a_2<*, *>> { _, _, item, _ ->
            if (item is BrowseListItem) {
                val ni: BrowseListItem = item
                val activity = requireActivity()
                val itemId = ni.item?.information?.itemId
                Navigator.openItem(
                    activity,
                    itemId!!,
                    null,
                    "BROWSE",
                    openedFrom = "Screen_Browse_List",
                )
            }
        }
        val rvListItems = requireView().findViewById<RecyclerView>(R.id.rvListItems)
        // register the paging scroll listener
        rvListItems.addOnScrollListener(scrollListener!!)
        rvListItems.setLayoutManager(rvListItems.layoutManager)
        rvListItems.setAdapter(fastAdapter)
        // Runs last so the scroll listener already exists and page 1 is actually requested.
        resetList()
    }

    /**
     * Returns null while the fragment has no view.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun getSearchViewModel(): SearchViewModel {
        return searchViewModelLazy.value
    }

    /**
     * 8 is View.GONE, so the list leaves the layout while the error view is shown.
     */
    fun showError(uiState: UiAction) {
        (requireView().findViewById<View>(R.id.errorView) as GenericErrorView).showError(uiState)
        requireView().findViewById<View>(R.id.rvListItems).setVisibility(8)
    }


    /**
     * The map yields one entry per adapter item, with null for rows that are not BrowseListItem,
     * so indices still match the layout manager's positions; each reported impression is stored in
     * the view model's event repository.
     */
    fun trackImpressions() {
        impressionHelper.trackVisibleItems(
            fastAdapter.n.h().map { item ->
                when (item) {
                    is BrowseListItem -> item.item
                    else -> null
                }
            },
            (view?.findViewById<View>(R.id.rvListItems) as RecyclerView?)?.layoutManager as LinearLayoutManager,
            displayMode,
        ) { impression ->
            timber.log.Timber.d("FragmentBrowseList impression: ${impression.id}")
            getSearchViewModel().eventRepository.addImpression(impression)
        }
    }

    /**
     * Asks the parent BrowseFragment to clear its filter; the cast throws if the parent is any
     * other fragment type.
     */
    class ParentFragmentCaller(private val fragment: BrowseListFragment) : () -> Unit {
        override fun invoke() {
            (fragment.parentFragment as BrowseFragment).clearFilter()
        }
    }




    /**
     * Without a view, only the paging state is reset; items are cleared only while the
     * RecyclerView exists.
     */
    fun resetList() {
        val rvListItems = view?.findViewById<View>(R.id.rvListItems) as RecyclerView?
        rvListItems?.let {
            // scroll back to the top and clear footer and items
            it.scrollToPosition(0)
            footerAdapter.g()
            fastAdapter.o()
        }


        // d(1) reaches PagingScrollListener.d, which sets page to 1 and fetches it; with no
        // listener nothing is fetched and the case is only logged.
        scrollListener?.let {
            // restart paging from the first page
            it.b = 0
            it.c = true
            it.i = 1
            it.d(1)
        } ?: run {
            // The Crashlytics log is written only when technically necessary tracking is allowed
            // in the stored settings.
            if (PrefsStore.trackingSettings.isTechnicallyNecessaryAllowed) {
                sessionLazy.value.log("Orderlist onScrollListener was null")
            }
        }
    }

    /** Shows the list as loading at once; page 1 is asked for by the debounced BrowseFragment.refreshCurrentPage. */
    fun reloadWithFilter() {
        getSearchViewModel().isLoading.value = true
    }

    override fun onDetach() {
        super.onDetach()
        // Reading value creates the popup if it was never used; a popup that is showing is hidden
        // so it does not stay up after detach.
        val prefetcher = prefetcherLazy
        if (prefetcher.value.isShowing) {
            prefetcher.value.hide()
        }
    }

    override fun onResume() {
        // Clearing the set lets rows seen before the pause count as new impressions again.
        impressionHelper.trackedImpressions.clear()
        val layoutManager: RecyclerView.LayoutManager =
            (requireView().findViewById<View>(R.id.rvListItems) as RecyclerView).layoutManager!!
        // only track impressions once items are laid out
        if ((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > -1) {
            trackImpressions()
        } else {
            pendingReset = true
        }
        super.onResume()
        trackFilters();
        // hasSearch is consumed here: the list reloads from page 1 once and the flag is cleared,
        // so the next resume does not reload again.
        if(getSearchViewModel().hasSearch){
            resetList()
            getSearchViewModel().hasSearch = false
        }

    }

    /**
     * Logs one SCREEN_LIST event per resume with whether search text and a time filter are set,
     * the hide-sold-out flag, and the names of the chosen food types and dietary preferences.
     */
    private fun trackFilters() {
        val filter = filtersViewModelLazy.value.filtersRepository.primaryValue!!
        EventTracker.instance.logEventWithParams(
            AnalyticsEvent.SCREEN_LIST, mapOf(
                Pair("Has_Search", filter.hasSearchText()),
                Pair("Has_Time_Filter", filter.hasTimeFilter()),
                Pair("Selected_Category", filter.foodTypes.map { it.name }),
                Pair("Hide_Sold_Out", filter.hideSoldOut),
                Pair("Selected_DietType", filter.dietaryPreferences.map { it.name }),
            )
        )
    }

    /**
     * 60 seconds expressed as 60000 milliseconds.
     */
    val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(60);
    var lastRefreshMillis = System.currentTimeMillis()
}
