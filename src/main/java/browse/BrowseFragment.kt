/*
 * Hosts a two-page browse pager under a location header and filter bar, and keeps the visible page
 * in step with the shared search filter. Filter edits flow from the filter list into the
 * repository of filtersViewModel, then scheduleSearch updates the filter UI, reloads the visible
 * page at once and queues a debounced refreshCurrentPage; clearFilter and handleIntent reach the
 * same refresh path. Both view models are activity-scoped, so filter state and refresh flags
 * outlive this fragment. binding is set in onCreateView and dereferenced with !! everywhere, so
 * these methods must run only while the view exists, and viewPagerAdapter is usable only after
 * onViewCreated.
 */
package browse

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import app.filters.EventOrUnhandledObserver
import app.filters.FiltersFragment
import app.ui.callbacks.InsetsAwareActivity
import app.charity.documents.LoadingStateObserver
import app.storelist.BrowseListFragment
import app.browse.map.BrowseMapFragment
import app.auth3.ActivityLauncher
import app.auth3.ExperimentManager
import app.binding.BrowseBinding
import app.model.SearchFilter
import app.prefs.PrefsStore
import browsepager.BrowsePagerAdapter
import app.browse.BrowseListItem

class BrowseFragment : ScreenFragment() {

    /**
     * Activity-scoped, so the listNeedsRefresh and mapNeedsRefresh flags set here are shared with
     * the pages.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    val filtersViewModel: FiltersViewModel by activityViewModels()

    /**
     * Set in onCreateView; every use below asserts it is non-null.
     */
    internal var binding: BrowseBinding? = null
    /**
     * Page index applied in onResume; onCreate takes it from arguments, but onViewCreated then
     * sets it to 0 or 1 from the search-bar experiment, and page selection updates it afterwards.
     */
    private var startPage = INITIAL_TAB
    private lateinit var viewPagerAdapter: BrowsePagerAdapter
    private lateinit var mainActivity: MainActivity

    /**
     * Read in onViewCreated, so it must be assigned before the view is created or that method
     * throws.
     */
    lateinit var experimentManager: ExperimentManager

    /**
     * Throws if the primary filter is null; otherwise true when that filter has any criterion set.
     */
    val hasActiveFilter: Boolean
        get() = filtersViewModel.filtersRepository.primaryValue!!.hasAnyFilter()

    /**
     * The when takes the first true branch, so an intent carrying both extras only refreshes.
     */
    fun handleIntent(intent: Intent) {
        when {
            intent.getBooleanExtra("refresh", false) -> {
                MainActivity.refreshFlag = true
                refreshCurrentPage()
            }
            intent.getBooleanExtra("favorite_changed", false) -> {
                val itemId = intent.getStringExtra("itemId") ?: ""
                val isFavorite = intent.getBooleanExtra("favorite", false)

                // The list page is taken to be index 0 or else index 1; if neither page is a
                // BrowseListFragment the cast throws.
                val tabIndex = if (viewPagerAdapter.getItem(0) is BrowseListFragment) 0 else 1
                val fastAdapter = (viewPagerAdapter.getItem(tabIndex) as BrowseListFragment).fastAdapter
                val rowCount = fastAdapter.count

                // Every matching row is updated and redrawn, so duplicate entries for one item all
                // change; rows of other types are skipped.
                for (i in 0 until rowCount) {
                    val row = fastAdapter.getItemAt(i)
                    if (row is BrowseListItem) {
                        val item = row.item
                        if (item != null && item.information.itemId == itemId) {
                            row.item!!.favorite = isFavorite
                            fastAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once at setup and on every page selection, so the pager's position follows the
     * selected page.
     */
    fun updateFilterLayout() {
        val currentTabIndex = binding!!.viewPager.currentItem
        // These fresh parameters replace whatever the pager had, including any margins from its
        // layout.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The list page sits below the filter layout; any other page is aligned to the top of the
        // parent.
        if (viewPagerAdapter.getItem(currentTabIndex) is BrowseListFragment) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.filterLayout)
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        binding!!.viewPager.layoutParams = layoutParams
    }

    /**
     * Only the visible page is reloaded and flagged; the other page keeps its data until it is
     * refreshed itself.
     */
    fun refreshCurrentPage() {
        binding!!.locationHeader.loadSavedLocation()
        val currentItem = binding!!.viewPager.currentItem
        if (viewPagerAdapter.getItem(currentItem) is BrowseListFragment) {
            (viewPagerAdapter.getItem(currentItem) as BrowseListFragment).resetList()
            searchViewModel.listNeedsRefresh = true
        } else if (viewPagerAdapter.getItem(currentItem) is BrowseMapFragment) {
            (viewPagerAdapter.getItem(currentItem) as BrowseMapFragment).reloadMap(false)
            searchViewModel.mapNeedsRefresh = true
        }
    }

    /**
     * Created on first use; the no-argument constructor binds it to the looper of the thread that
     * creates it.
     */
    private val handler: android.os.Handler by lazy { android.os.Handler() }

    /**
     * For example, a call with 300 followed 100 ms later by a call with 500 cancels the first
     * refresh, so a single refresh runs 500 ms after the second call.
     */
    fun scheduleSearch(delay: Long) {
        // Debounced refresh; earlier pending runs are dropped
        val runnable = Runnable { refreshCurrentPage() }
        // Clears every pending callback on this handler, not only earlier refreshes.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, delay)

        val filters = filtersViewModel.filtersRepository.primaryValue
        binding!!.filterList.apply {
            if (filters != null) setSearchFilter(filters)
            rebuildItems(false)
        }
        binding!!.searchAndFilterView.binding.filtersDot.visibility = if (hasActiveFilter) View.VISIBLE else View.GONE
        binding!!.searchAndFilterView.updateFilterState(true, hasActiveFilter)

        // This reload runs at once, separately from the delayed refresh queued above.
        val currentItem = binding!!.viewPager.currentItem
        if (viewPagerAdapter.getItem(currentItem) is BrowseListFragment) {
            (viewPagerAdapter.getItem(currentItem) as BrowseListFragment).reloadWithFilter()
        } else if (viewPagerAdapter.getItem(currentItem) is BrowseMapFragment) {
            (viewPagerAdapter.getItem(currentItem) as BrowseMapFragment).loadMode()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host, mainActivity stays uninitialised and onViewCreated throws when it
        // reads it.
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt gives 0 when the key is absent.
            startPage = it.getInt("STARTPAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment manager adds the returned root.
        binding = BrowseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Jumps to startPage without animation, so returning to this screen shows the last selected
     * page.
     */
    override fun onResume() {
        super.onResume()
        binding!!.locationHeader.loadSavedLocation()
        binding!!.filterList.rebuildItems(false)
        binding!!.viewPager.setCurrentItem(startPage, false)
    }

    /**
     * Drops any queued refresh so it cannot run after the fragment is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filtersRepo = filtersViewModel.filtersRepository
        // skipReset is one-shot: it is consumed here, so the next view creation resets the filters
        // unless it is set again.
        if (filtersRepo.primaryValue!!.skipReset) {
            filtersRepo.primaryValue!!.skipReset = false
        } else {
            FiltersViewModel.run { filtersViewModel.resetFilters() }
        }

        binding!!.filterList.experimentManager = experimentManager
        binding!!.filterList.setSearchFilter(filtersRepo.primaryValue!!)

        // With two pages and a limit of 1, both page fragments are kept alive while either one is
        // shown.
        binding!!.viewPager.offscreenPageLimit = 1
        viewPagerAdapter = BrowsePagerAdapter(childFragmentManager, mainActivity)
        binding!!.viewPager.adapter = viewPagerAdapter
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // from the adapter.
        binding!!.tabLayout.getTabAt(0)?.setCustomView(viewPagerAdapter.getTabView(0))
        binding!!.tabLayout.getTabAt(1)?.setCustomView(viewPagerAdapter.getTabView(1))

        // Position 0 selects the first page; any other position is treated as page 1. Each branch
        // restyles both tabs, saves the choice in preferences and stores it in startPage.
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding!!.tabLayout.getTabAt(0)?.let { viewPagerAdapter.markActive(it.customView!!, 0); it.setCustomView(it.customView) }
                        binding!!.tabLayout.getTabAt(1)?.let { viewPagerAdapter.markInactive(it.customView!!, 1); it.setCustomView(it.customView) }
                        PrefsStore.saveBrowseStartPage(0)
                        startPage = 0
                    }
                    else -> {
                        binding!!.tabLayout.getTabAt(0)?.let { viewPagerAdapter.markInactive(it.customView!!, 0); it.setCustomView(it.customView) }
                        binding!!.tabLayout.getTabAt(1)?.let { viewPagerAdapter.markActive(it.customView!!, 1); it.setCustomView(it.customView) }
                        PrefsStore.saveBrowseStartPage(1)
                        startPage = 1
                    }
                }
                updateFilterLayout()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })

        updateFilterLayout()

        mainActivity.insetsEvents.observe(viewLifecycleOwner, LoadingStateObserver(3, this))

        binding!!.locationHeader.loadSavedLocation()
        binding!!.locationHeader.onChangeLocation = { mainActivity.showLocationPicker() }

        // The filter list and the search bar are alternatives: it is hidden when the search-bar
        // experiment is on.
        binding!!.filterList.visibility = if (experimentManager.isSearchBarEnabled()) View.GONE else View.VISIBLE

        binding!!.filterList.apply {
            // Stores the list's current filter, then debounces using the delay supplied with the
            // change.
            onFilterChanged = {
                val currentFilter = filter
                filtersViewModel.filtersRepository.setValue(currentFilter)
                scheduleSearch(it)
            }
            onOpenFilter = {
                showFiltersSheet(this@BrowseFragment)
            }
            onClearFilter = {
                clearFilter()
            }
        }

        filtersViewModel.filters.observe(viewLifecycleOwner, EventOrUnhandledObserver(3, FilterObserver(this)))

        // In the search-bar layout the tabs are hidden and startPage is forced to 1; without it,
        // startPage is 0.
        if (experimentManager.isSearchBarEnabled()) {
            startPage = 1
            binding!!.tabLayout.visibility = View.GONE
            binding!!.searchAndFilterView.visibility = View.VISIBLE
            binding!!.searchAndFilterView.binding.filtersDot.visibility = if (hasActiveFilter) View.VISIBLE else View.GONE

            binding!!.searchAndFilterView.apply {
                setOnSearchListener(SearchListener(this@BrowseFragment))
                setOnFilterListener(FilterListener(this@BrowseFragment))
                setOnCancelListener(CancelListener(this@BrowseFragment))
            }
        } else {
            startPage = 0
            binding!!.tabLayout.visibility = View.VISIBLE
            binding!!.searchAndFilterView.visibility = View.GONE
        }
    }

    override fun getScreenType(): ActivityLauncher.Destination {
        return ActivityLauncher.Destination.BROWSE
    }

    /**
     * Refreshes at once rather than debouncing, and does not cancel a refresh already queued by
     * scheduleSearch.
     */
    fun clearFilter() {
        filtersViewModel.filtersRepository.setValue(SearchFilter(false))
        binding!!.filterList.apply {
            val filters = filtersViewModel.filtersRepository.primaryValue
            if (filters != null) setSearchFilter(filters)
            rebuildItems(false)
        }
        binding!!.searchAndFilterView.binding.filtersDot.visibility = if (hasActiveFilter) View.VISIBLE else View.GONE

        // Filters are reloaded only when the secondary filter has any criterion; this throws if
        // that value is null.
        if (filtersViewModel.filtersRepository.secondaryValue!!.hasAnyFilter()) {
            filtersViewModel.refreshFilters()
        }
        refreshCurrentPage()
    }

    /**
     * Animates the root's bottom padding from its current value to the bottom navigation height
     * plus insetBottom over 420 ms. For example, a height of 56 and insetBottom of 24 give a target
     * of 80.
     */
    class BottomPaddingAnimator(private val fragment: BrowseFragment) : (InsetsAwareActivity.Insets) -> Unit {
        override fun invoke(insets: InsetsAwareActivity.Insets) {
            val fragment = fragment
            // The bottom-navigation height here is queried with the argument false.
            val targetPadding = fragment.mainActivity.getBottomNavigationHeight(false) + insets.insetBottom
            val valueAnimator = ValueAnimator.ofInt(fragment.binding!!.root.paddingBottom, targetPadding)

            valueAnimator.duration = 420L
            valueAnimator.addUpdateListener(PaddingUpdateListener(fragment, insets.insetTop))
            valueAnimator.start()
        }
    }

    /** Sets the root's left padding to insetLeft and its bottom padding to the animated value. */
    class PaddingUpdateListener(private val fragment: BrowseFragment, private val insetLeft: Int) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val root = fragment.binding!!.root
            root.setPadding(insetLeft, root.paddingTop, root.paddingRight, animation.animatedValue as Int)
        }
    }

    companion object {
        /**
         * Default page until onCreate reads arguments.
         */
        private const val INITIAL_TAB = 0

        /**
         * The tag lets the fragment manager find the sheet later; the source argument is always
         * "Screen_Map", whichever page is shown.
         */
        fun showFiltersSheet(browseFragment: BrowseFragment) {
            FiltersFragment().apply {
                arguments = Bundle().apply { putString("source", "Screen_Map") }
            }.show(browseFragment.parentFragmentManager, "FiltersBottomSheetFragment")
        }
    }
}
