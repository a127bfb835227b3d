package app.discover3

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ImpressionHelper
import app.auth3.Tracking
import app.discover2.DiscoverAdapter
import app.discover2.SearchAndFilterCardView
import app.filters.FiltersFragment
import app.input.FavoritesListener
import app.prefs.PrefsStore
import app.settings.UserDataManager
import app.ui.base.BaseCheckoutFragment
import actions.ActionListener
import com.appboy.models.cards.Card
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import com.app.tgtg.customview.SearchAndFilterView
import favorites.FavoritesHelper

/**
 * The discover tab: the feed of buckets from discover/v1/ (DiscoverViewModel), with item cards
 * that open the item and toggle its favourite, store logos, action cards and the search field.
 */
class DiscoverFragment : BaseCheckoutFragment() {

    lateinit var userDataManager: UserDataManager
    lateinit var screenTracker: ImpressionHelper

    val impressionHelper: ImpressionHelper
        get() = screenTracker

    val discoverViewModel: DiscoverViewModel by activityViewModels()
    private val filtersViewModel: FiltersViewModel by activityViewModels()

    var _binding: DiscoverFragmentBinding? = null
    val binding: DiscoverFragmentBinding
        get() = _binding!!

    val discoverAdapter = DiscoverAdapter()

    /** The horizontal scroll offset of each bucket, by bucket title. */
    val bucketPositions = ArrayList<Pair<String, Int>>()
    var favoritesHelper: FavoritesHelper? = null
    var popupWindow: PopupWindow? = null
    var layoutState: Parcelable? = null
    var bottomOffset = 0
    var searchVisible = false
    lateinit var searchAndFilterCard: SearchAndFilterCardView
    lateinit var searchAndFilterView: SearchAndFilterView

    /** The activity hears whether any favourite can still be bought. */
    val favoritesListener: FavoritesListener?
        get() = activity as? FavoritesListener

    private val backPressCallback = BackPressCallback(this)

    val onboardingStep: Int
        get() = PrefsStore.userSettings.getInt(PrefsStore.getKeyPrefix() + "_onboardingStep", 1)

    override fun trackingScreen(): Tracking.Screen = Screen

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        _binding = DiscoverFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::screenTracker.isInitialized) screenTracker = ImpressionHelper()
        discoverAdapter.itemClickListener = InfoItemClickHandler(this)
        discoverAdapter.itemConsumer = ItemClickHandler(this)
        discoverAdapter.storeConsumer = StoreInfoClickHandler(this)
        discoverAdapter.favoriteClickConsumer = FavoriteToggleHandler(this)
        discoverAdapter.favoriteAdapterConsumer = AdapterReadyHandler(this)
        discoverAdapter.impressionListener = ImpressionTrackAction(this)

        with(binding.bucketListRecyclerView) {
            adapter = discoverAdapter
            addOnScrollListener(DiscoverScrollListener(this@DiscoverFragment))
            addOnChildAttachStateChangeListener(DiscoverChildAttachListener(this@DiscoverFragment))
        }
        binding.verifyEmailBanner.setOnClickListener { EditEmailClickLambda(this)(it) }
        binding.verifyEmailBanner.visibility = View.GONE
        if (discoverViewModel.userRepository.shouldShowVerifyBanner()) {
            binding.verifyEmailBanner.visibility = View.VISIBLE
            binding.verifyEmailBanner.post { _binding?.let { applyTopInsets(it.verifyEmailBanner.height) } }
        }

        discoverViewModel.run {
            bucketsResult.observe(viewLifecycleOwner) { event ->
                if (!event.hasBeenHandled) {
                    event.hasBeenHandled = true
                    DiscoverListLambda(this@DiscoverFragment)(event.content)
                    onBucketListReady()
                }
            }
            loadingState.observe(viewLifecycleOwner) { LoadingStateHandler(this@DiscoverFragment)(it) }
            uiState.observe(viewLifecycleOwner) { ErrorHandler(this@DiscoverFragment)(it) }
            errorVisible.observe(viewLifecycleOwner) { ErrorViewHideLambda(this@DiscoverFragment)(it) }
            noLocationState.observe(viewLifecycleOwner) { VerifyEmailLambda(this@DiscoverFragment)(it) }
            unauthorizedEvent.observe(viewLifecycleOwner) { RequireActivityCallback(this@DiscoverFragment)(it) }
            navigationEvent.observe(viewLifecycleOwner) { CollapseLambda(this@DiscoverFragment)(it) }
            favoritesBucketState.observe(viewLifecycleOwner) { bucket ->
                // The first favourite: the feed has no favourites row yet, so it is loaded again.
                if (favoritesHelper == null && !bucket?.items.isNullOrEmpty()) reloadDiscover()
                else BucketLambda(this@DiscoverFragment)(bucket)
            }
            feedbackState.observe(viewLifecycleOwner) {
                // The feedback sheet comes once, after a favourite was added, until it is answered.
                PopupDialogHandler(this@DiscoverFragment)(it == true && !feedbackSeen(null))
            }
        }
        // Filters applied from the sheet ask an open search again with them.
        filtersViewModel.filters.observe(viewLifecycleOwner) {
            if (searchVisible) (childFragmentManager.findFragmentByTag(SEARCH_TAG) as? SearchFragment)?.resetList()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        // A view made again (the activity was recreated) shows the rows the view model kept.
        if (!discoverViewModel.hasBeenLoaded) {
            reloadDiscover()
        } else {
            loadBuckets()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressCallback.isEnabled = !hidden
        if (!hidden) refreshIfStale()
    }

    override fun onResume() {
        super.onResume()
        refreshIfStale()
    }

    private fun refreshIfStale() {
        // The feed is loaded again when a favourite changed elsewhere or it is older than the
        // refresh interval.
        val age = System.currentTimeMillis() - discoverViewModel.refreshState.lastRefreshTimestamp
        if (discoverViewModel.hasBeenLoaded && (age > REFRESH_INTERVAL_MS || PrefsStore.hasFavoritesChanged)) {
            PrefsStore.hasFavoritesChanged = false
            reloadDiscover()
        }
    }

    override fun onPause() {
        super.onPause()
        layoutState = _binding?.recyclerView?.layoutManager?.onSaveInstanceState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popupWindow?.dismiss()
        popupWindow = null
        _binding = null
    }

    /** Asks the server for the feed again. */
    fun reloadDiscover() {
        discoverViewModel.hasBeenLoaded = true
        discoverViewModel.loadBuckets(false, favoritesListener, true)
    }

    /** Shows the rows the view model holds again, without asking the server. */
    fun loadBuckets() {
        val rows = discoverViewModel.discoverState?.buckets ?: return
        if (discoverAdapter.discoverRows != rows) {
            discoverAdapter.discoverRows.clear()
            discoverAdapter.discoverRows.addAll(rows)
        }
        discoverAdapter.notifyDataSetChanged()
    }

    /** Once the rows are shown, the list comes back to where it was. */
    fun onBucketListReady() {
        val state = layoutState ?: return
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
        layoutState = null
    }

    fun getBucketPosition(bucketTitle: String): Int =
        bucketPositions.firstOrNull { it.first == bucketTitle }?.second ?: DEFAULT_POSITION

    /** Moves the list below a banner of the given height (0 when none is shown). */
    fun applyTopInsets(top: Int) {
        val list = _binding?.bucketListRecyclerView ?: return
        ValueAnimator.ofInt(list.paddingTop, top).apply {
            addUpdateListener(AnimationListener(0, this@DiscoverFragment))
            duration = 200
            start()
        }
    }

    fun hideVerifyEmailBanner() {
        val banner = _binding?.verifyEmailBanner ?: return
        if (banner.visibility != View.GONE) {
            banner.visibility = View.GONE
            applyTopInsets(0)
        }
    }

    fun setOnboardingStep(step: Int) {
        PrefsStore.userSettings.edit().putInt(PrefsStore.getKeyPrefix() + "_onboardingStep", step).apply()
    }

    /** The third step points at the first bucket of items. */
    fun showOnboardingStepThree() {
        val first = binding.recyclerView.findViewHolderForAdapterPosition(maxOf(0, discoverAdapter.indexOfRecommendations()))?.itemView
        setOnboardingStep(3)
        if (first != null) (activity as? MainActivity)?.highlightView(3, first)
    }

    /** The fifth step points at the search field. */
    fun showOnboardingStepFive() {
        setOnboardingStep(5)
        if (::searchAndFilterCard.isInitialized) (activity as? MainActivity)?.highlightView(5, searchAndFilterCard)
    }

    fun hasActiveFilters(): Boolean =
        discoverViewModel.filtersRepository.primaryValue?.hasAnyFilter() == true

    fun showFiltersSheet() {
        FiltersFragment().show(childFragmentManager, "filters")
    }

    /** Makes room for the search results under the search field. */
    fun resizeSearchContainer(animate: Boolean) {
        val container = binding.searchContainer
        val top = if (::searchAndFilterCard.isInitialized) searchAndFilterCard.bottom else 0
        container.setPadding(0, top, 0, bottomOffset)
        if (animate) {
            container.alpha = 0f
            container.animate().alpha(1f).setDuration(200).start()
        }
    }

    fun showSearchFragment() {
        searchVisible = true
        binding.searchContainer.visibility = View.VISIBLE
        if (childFragmentManager.findFragmentByTag(SEARCH_TAG) == null) {
            childFragmentManager.beginTransaction()
                .add(binding.searchContainer.id, SearchFragment(), SEARCH_TAG)
                .commitNowAllowingStateLoss()
        }
    }

    fun cancelSearch() {
        if (!searchVisible) return
        // The field is emptied while the search is still open: the emptied text must not open it again.
        if (::searchAndFilterView.isInitialized) searchAndFilterView.updateFilterState(false, hasActiveFilters())
        searchVisible = false
        childFragmentManager.findFragmentByTag(SEARCH_TAG)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        _binding?.searchContainer?.visibility = View.GONE
    }

    private object Screen : Tracking.Screen

    companion object {
        const val DEFAULT_POSITION = 0
        private const val SEARCH_TAG = "search"
        private const val REFRESH_INTERVAL_MS = 15 * 60 * 1000L

        /** The search text changed: its results show in the search container; results already open ask again for their first page. */
        fun onBucketListReady(fragment: DiscoverFragment) {
            if (!fragment.searchVisible) {
                // Laid out (invisible) first, so the listener sees the container's place.
                val container = fragment.binding.searchContainer
                container.addOnLayoutChangeListener(SearchLayoutListener(fragment))
                container.visibility = View.INVISIBLE
                container.requestLayout()
            } else {
                (fragment.childFragmentManager.findFragmentByTag(SEARCH_TAG) as? SearchFragment)?.resetList()
            }
        }

        /** A content card was tapped: the click is logged on the card, then its action runs in the fragment's activity. */
        @JvmStatic
        fun handleCardClick(fragment: DiscoverFragment, card: Card, listener: ActionListener) {
            card.logClick()
            listener.onAction(fragment.requireActivity(), card)
        }
    }
}
