/*
 * Shows one discover bucket as a scrolling list. The bucket comes from one of two places. When the
 * intent carries a filler type, the view model's bucket, empty, loading and error LiveData are
 * observed and loadFillerBucket is launched. Otherwise the bucket held in MathUtils is used when
 * its display type matches the intent's. setupRecyclerView turns the current bucket into rows,
 * attaches the layout manager and logs impressions into the view model's eventRepository. The
 * pendingImpressions flag carries a deferred log from setupRecyclerView to the layout manager's
 * next completed layout.
 */
package com.app.tgtg.activities.tabdiscover.browsebuckets

import app.analytics.ImpressionContextType
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import browse.BucketItemClickHandler
import browse.BucketObserver
import browse.BucketScrollListener
import browse.EmptyStateObserver
import browse.ErrorObserver
import browse.FavoriteItemHandler
import browse.InfoTextItem
import app.ui.callbacks.InsetsAwareActivity
import browse.LoadingObserver
import browse.StoreLogoItem
import browse.loadFillerBucket
import com.app.tgtg.R
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.google.android.material.appbar.AppBarLayout
import app.auth3.ImpressionHelper
import helpers.applyStatusBarColor
import app.input.ThrottledItemClickListener
import kotlinx.coroutines.launch
import app.binding.DiscoverBrowseBucketsBinding
import app.binding.ToolbarViewBinding
import app.browse.BrowseListItem
import app.prefs.MathUtils
import ui.setClickListener

class BrowseBucketActivity : activity.BaseHiltActivity() {

    private var title: String? = ""
    private var displayType: String? = ""
    private var fillerType: String? = ""
    /**
     * Read by setupRecyclerView and left null when no MathUtils bucket matches, which gives an
     * empty list and a blank title from it.
     */
    internal var bucket: DiscoverBucket? = null
    private var enterFrom: String? = null

    private val viewModel: BrowseBucketViewModel by viewModels()
    internal lateinit var binding: DiscoverBrowseBucketsBinding
    private val fastAdapter = jm.a_2<km.a_2<*, *>>()

    // impressions
    lateinit var impressionHelper: ImpressionHelper
    /**
     * True means the next completed layout with visible rows should log impressions. It is cleared
     * once they are logged so that later layouts do not log again.
     */
    private var pendingImpressions = true

    /**
     * Back leaves with a slide animation, and the toolbar's secondary button goes through the same
     * path via the dispatcher.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            overridePendingTransition(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right
            )
        }
    }

    /**
     * Each adapter entry maps to its item only when it is a BrowseListItem, so logo and info rows
     * pass null. Each impression the helper reports is added to eventRepository.
     */
    internal fun logImpressions() {

        impressionHelper.trackImpressions(
            fastAdapter.n.h().map { (it as? BrowseListItem)?.item },
            binding.rvView.layoutManager as LinearLayoutManager,
            ImpressionContextType.BUCKET
        ){ impression->
            viewModel.eventRepository.addImpression(impression)
        }
    }

    /**
     * Rebuilds the rows from the current bucket. If displayType is null, no rows are built at all.
     */
    internal fun setupRecyclerView(){

        (binding.toolbarBucket.view as TextView).text = bucket?.bucketTitle

        binding.loadingView.visibility = View.GONE

        fastAdapter.o()
        displayType?.let { screenTitle ->
            val items = mutableListOf<km.a_2<*, *>>().apply {
                when (screenTitle) {
                    "LOGO_ONLY" -> {
                        val stores = bucket?.stores
                        if (!stores.isNullOrEmpty()) {
                            stores.forEach { store ->
                                add(
                                    StoreLogoItem(store)
                                )
                            }
                        }

                        // The description row is always inserted at the top for LOGO_ONLY, even
                        // when the bucket has no description.
                        add(0, InfoTextItem(bucket?.description, -1))
                    }
                    else -> {
                        val i = bucket?.items
                        if (!i.isNullOrEmpty()) {
                            // A separate FavoriteItemHandler is created for each item row.
                            i.forEach { item ->
                                val favoriteStoreItems =
                                    FavoriteItemHandler(this@BrowseBucketActivity)

                                add(BrowseListItem(item, favoriteStoreItems))
                            }
                        }

                        // show small description below title
                        bucket?.description.takeIf { !it.isNullOrEmpty() }
                            ?.let { add(0, InfoTextItem(it, -1)) }

                        // show quicktip after the 4th entry, or at the end of shorter lists
                        if (screenTitle != "CHARITY") {
                            // The description, if present, was already inserted at index 0 and
                            // counts toward the position. With a description and 6 items, size is
                            // 7 and the quicktip lands at index 4, after the description and three
                            // items. With a description and 2 items, size is 3 and it goes last.
                            add(
                                minOf(4, size),
                                InfoTextItem(
                                    getString(R.string.item_list_favorite_quicktip),
                                    R.drawable.gfx_heart_icon_small
                                )
                            )
                        }
                    }
                }
            }

            fastAdapter.n(items)
        }

        fastAdapter.h = ThrottledItemClickListener(
            BucketItemClickHandler(this)
        )

        binding.rvView.apply {
            adapter = fastAdapter
            layoutManager = object : LinearLayoutManager(this@BrowseBucketActivity) {

                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                override fun onLayoutCompleted(state: RecyclerView.State) {
                    super.onLayoutCompleted(state)

                    fun logImpressionsIfViewsVisible() {
                        // This logs only when some row is visible. For example, first 0 and last 3
                        // give 4 visible rows and it logs, while last -1 means nothing is laid out
                        // yet and it waits.
                        if (findLastVisibleItemPosition() >= 0 && findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1 > 0) {
                            pendingImpressions = false
                            logImpressions()
                        }
                    }

                    if (pendingImpressions) {
                        logImpressionsIfViewsVisible()
                    }
                }
            }

            addOnScrollListener(BucketScrollListener(this@BrowseBucketActivity))
        }

        // Earlier impressions are cleared so that a rebuilt list starts tracking afresh.
        viewModel.eventRepository.impressions.clear()

        val layoutManager = binding.rvView.layoutManager as LinearLayoutManager
        // Right after the adapter is set, no layout has happened and the first visible position is
        // -1. In that case logging is deferred to onLayoutCompleted through pendingImpressions.
        if (layoutManager.findFirstVisibleItemPosition() > -1) {
            logImpressions()
        } else {
            pendingImpressions = true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view =
            layoutInflater.inflate(R.layout.discover_browse_buckets, null, false)

        // Each required child is looked up by id, and a NullPointerException naming the missing
        // resource is thrown if it is absent.
        val appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout) as AppBarLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.appBarLayout)
            )
        val loadingView = ViewBindings.findChildViewById(view, R.id.loadingView) as TGTGLoadingView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loadingView)
            )
        val root = view as CoordinatorLayout
        ViewBindings.findChildViewById(view, R.id.message_bar) as MessageBarView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.message_bar)
            )
        val rvView = ViewBindings.findChildViewById(view, R.id.rvView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvView)
            )
        val toolbarBucket = ViewBindings.findChildViewById(view, R.id.toolbarBucket) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbarBucket)
            )

        binding =
            DiscoverBrowseBucketsBinding(
                root,
                appBarLayout,
                loadingView,
                root,
                rvView,
                ToolbarViewBinding.bind(toolbarBucket)
            )

        setContentView(binding.root)
        window.applyStatusBarColor(this, R.color.beige_10)

        onBackPressedDispatcher.addCallback(backPressedCallback)

        title = intent.getStringExtra("TITLE")
        displayType = intent.getStringExtra("DISPLAY_TYPE")
        enterFrom = intent.getStringExtra("enter_from")
        fillerType = intent.getStringExtra("FILLER_TYPE")

        // With a filler type, the list is filled asynchronously through the observers. Without
        // one, the list is built immediately from MathUtils.
        if (fillerType != null) {
            viewModel.bucket.observe(
                this,
                Observer(BucketObserver(this))
            )
            viewModel.empty.observe(
                this,
                Observer(EmptyStateObserver)
            )
            viewModel.loading.observe(
                this,
                Observer(LoadingObserver(this))
            )
            viewModel.error.observe(
                this,
                Observer(ErrorObserver(this))
            )

            // In this branch fillerType is already known to be non-null.
            viewModel.fillerType = fillerType!!

            // An empty filler type raises the error state, yet loading is still launched and the
            // loading flag is still set.
            if (fillerType!!.isEmpty()) {
                viewModel.mutableError.value = true
            }

            viewModel.viewModelScope.launch { loadFillerBucket(viewModel) }

            viewModel.mutableLoading.value = true

        } else {

            val currentDisplayType = displayType
            // This is a case-sensitive comparison, so the held bucket is used only when its
            // display type exactly matches the intent's.
            bucket = if (currentDisplayType != null && MathUtils.displayType.equals(
                    currentDisplayType,
                    false
                )
            ) MathUtils.bucket else null

            setupRecyclerView()
        }

        // In the direct path this runs after setupRecyclerView, so the intent's title replaces the
        // bucket title set there.
        val toolbar = binding.toolbarBucket

        (toolbar.secondaryView as ImageButton).setClickListener(
            fun(it: View) {
                onBackPressedDispatcher.onBackPressed()
            })

        (toolbar.view as TextView).text = title

        // Each bottom inset from marginEmitter becomes the list's bottom padding, while its top
        // padding is forced to 0 and its side padding is kept.
        addDisposable(
            marginEmitter
                .subscribe { margins ->
                    val rvView = binding.rvView
                    rvView.setPadding(rvView.paddingLeft, 0, rvView.paddingRight, margins.insetBottom)
                }
        )

        // The app bar lifts according to how far the list has scrolled.
        binding.appBarLayout.isLiftOnScroll = true
        binding.appBarLayout.setLiftOnScrollTargetView(binding.rvView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The back callback is detached so the dispatcher stops holding it after the activity is
        // destroyed.
        backPressedCallback.remove()
    }
}
