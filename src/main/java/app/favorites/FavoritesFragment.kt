/*
 * Shows the favourite items as a paged list: the view model posts each page as an event, and the
 * observer appends it through the adapter, updates the empty state and sets pendingLoad from
 * hasMore. refresh resets the page counter, impression records and rows before a page-0 load on
 * view creation, pull-to-refresh and re-showing the tab. Impressions are counted when scrolling
 * settles and after each page lands. Clearing a heart updates the server in the view model scope,
 * then drops that row.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DataItem
import app.analytics.ImpressionContextType
import app.auth3.ImpressionHelper
import app.auth3.Tracking
import app.binding.FavoritesBaseBinding
import app.model.UiAction
import app.navigation.Navigator
import app.ui.LoadingPopup
import app.ui.base.BaseCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.favorites.FavoritesPagingLayoutManager
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

/**
 * The favourites tab: the items of the Favorites bucket (discover/v1/bucket), page by page. The
 * heart takes an item out of the favourites (item/v7/{id}/setFavorite); a tap opens the item.
 */
class FavoritesFragment : BaseCheckoutFragment(), FavoriteItemCallbacks {

    /**
     * Created in onViewCreated only when not already set, so an instance assigned earlier is kept.
     */
    lateinit var impressionHelper: ImpressionHelper

    /**
     * Non-null only between onCreateView and onDestroyView; methods that may run outside that span
     * return early.
     */
    var binding: FavoritesBaseBinding? = null

    /**
     * The JvmName renames the generated getter, which would otherwise clash with getViewModel
     * below; the activity's factory is used.
     */
    @get:JvmName("viewModelValue") private val viewModel: FragmentFavoritesViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Lazy, so onDestroyView can check isInitialized and avoid building a popup just to hide it.
     */
    val loadingPopup = lazy { LoadingPopup(requireContext()) }

    /** Set when a page arrived; the layout manager loads the next once the rows are laid out. */
    var pendingLoad = false

    /**
     * Handed to ItemListAdapter and read here after each adapter change for the empty state and
     * impressions.
     */
    private val rows = ArrayList<DataItem<Item>>()
    private lateinit var adapter: ItemListAdapter

    fun getViewModel(): FragmentFavoritesViewModel = viewModel

    override fun trackingScreen(): Tracking.Screen = Screen

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Not attached here; the fragment manager adds the returned view.
        val favoritesBinding: FavoritesBaseBinding = DataBindingUtil.inflate(inflater, R.layout.favorite_list, viewGroup, false)
        binding = favoritesBinding
        return favoritesBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding is set in onCreateView, which runs first, so the assertion holds.
        if (!::impressionHelper.isInitialized) impressionHelper = ImpressionHelper()
        val favoritesBinding = binding!!
        adapter = ItemListAdapter(this, rows)
        favoritesBinding.favoritesRv.layoutManager = FavoritesPagingLayoutManager(requireContext(), this)
        favoritesBinding.favoritesRv.adapter = adapter
        // Impressions are recounted only when scrolling stops, not on every scrolled frame.
        favoritesBinding.favoritesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) trackImpressions()
            }
        })
        favoritesBinding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off at once; the reset list shows loading state instead.
            favoritesBinding.swipeRefreshLayout.isRefreshing = false
            refresh()
            loadItems()
        }

        viewModel.itemsLiveData.observe(viewLifecycleOwner) { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                adapter.addItems(event.content)
                showEmptyState(rows.isEmpty())
                pendingLoad = viewModel.hasMore
                // Posted so visibility is measured after the new rows are laid out.
                favoritesBinding.favoritesRv.post { trackImpressions() }
            }
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { VisibilityToggleListener(this)(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                ErrorHandler(this)(event.content)
            }
        }
        viewModel.refreshingLiveData.observe(viewLifecycleOwner) { FavoritesSelectionObserver(this)(it) }
        viewModel.messageLiveData.observe(viewLifecycleOwner) { TitleTextObserver(this)(it) }

        // Every new view starts from page 0.
        refresh()
        loadItems()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Favourites changed on another tab show when this tab comes back.
        if (!hidden && binding != null) {
            refresh()
            loadItems()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (loadingPopup.isInitialized()) loadingPopup.value.hide()
        binding = null
    }

    /** Starts again from the first page. */
    fun refresh() {
        // Page state is reset before loadItems reads currentPage; the adapter check covers a call
        // after onCreateView but before onViewCreated.
        viewModel.currentPage = 0
        viewModel.hasMore = false
        pendingLoad = false
        impressionHelper.trackedImpressions.clear()
        if (::adapter.isInitialized) adapter.clearItems()
        binding?.errorView?.visibility = View.GONE
        binding?.favoritesRv?.visibility = View.VISIBLE
    }

    fun loadItems() {
        // Runs in the view model's scope, so a request outlives the view; failures go to
        // FavoritesExceptionHandler.
        viewModel.viewModelScope.launch(FavoritesExceptionHandler(viewModel)) {
            fetchListItems(viewModel, viewModel.currentPage)
        }
    }

    fun loadMore() {
        // Skipped with no further pages or while a load runs: on page 2 with a load running, the
        // call returns and currentPage stays 2, so no page is skipped.
        if (!viewModel.hasMore || viewModel.loadingLiveData.value == true) return
        viewModel.currentPage++
        loadItems()
    }

    fun handleAction(action: UiAction) {
        val favoritesBinding = binding ?: return
        // The list is hidden so only the error view with the action shows.
        favoritesBinding.favoritesRv.visibility = View.GONE
        favoritesBinding.errorView.visibility = View.VISIBLE
        favoritesBinding.errorView.showError(action)
    }

    private fun showEmptyState(empty: Boolean) {
        val favoritesBinding = binding ?: return
        // Exactly one of the empty state and the list is visible.
        favoritesBinding.emptyState.root.visibility = if (empty) View.VISIBLE else View.GONE
        favoritesBinding.favoritesRv.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun trackImpressions() {
        val list = binding?.favoritesRv ?: return
        impressionHelper.trackImpressions(
            rows.map { it.item },
            list.layoutManager as LinearLayoutManager,
            ImpressionContextType.FAVORITE_LIST,
            ImpressionListener(this)
        )
    }

    override fun onItemClick(data: ItemBindingData) {
        Navigator.openItem(requireActivity(), data.item.information.itemId, null, "FAVORITES", openedFrom = "Screen_Favorites")
    }

    override fun onFavoriteIconClick(data: ItemBindingData) {
        FavoriteClickListener(data)(data.itemBinding.root)
    }

    /** The heart was turned over: the server hears it, then an item no longer favoured leaves. */
    override fun onItemClicked(item: Item) {
        // onFavoriteChanged runs only after updateFavorite returns.
        viewModel.viewModelScope.launch {
            updateFavorite(viewModel, item)
            onFavoriteChanged(item)
        }
    }

    override fun onFavoriteChanged(item: Item) {
        // A still-favoured item stays; the adapter check covers calls before the view exists.
        if (item.favorite || !::adapter.isInitialized) return
        adapter.removeItem(SameItemPredicate(item))
        showEmptyState(rows.isEmpty())
    }

    private object Screen : Tracking.Screen
}
