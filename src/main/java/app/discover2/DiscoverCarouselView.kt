/*
 * Runs a horizontal, page-snapping carousel of bucket rows with dot indicators and optional
 * auto-advance. setDiscoverRow copies a CarouselRow's items into the adapter, sets padding and
 * draws the dots at page 0. Each updateIndicators call rebuilds the dots and, while the shared
 * autoScroll flag is set, posts a 3-second runnable that scrolls to the next page and calls
 * updateIndicators again, which forms a loop. Scroll-state changes and attach re-sync the dots, a
 * fling clears the flag for every carousel, and detach cancels pending pages. When the adapter's
 * listener fires, removeIfEmpty either removes the view or re-syncs the dots.
 */
package app.discover2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.binding.DiscoverCarouselBinding
import app.discoverlist.BucketAdapter
import app.view.px
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselRow
import com.app.tgtg.customview.SpeedyLinearLayoutManager

class DiscoverCarouselView(context: Context) :
    BaseCardView(context) {

    private lateinit var discoverRow: BucketRow
    private var buckets = arrayListOf<BucketRow>()

    private val binding =
        DiscoverCarouselBinding.inflate(LayoutInflater.from(context), this, true)

    private val layoutManager =
        SpeedyLinearLayoutManager().apply { orientation = RecyclerView.HORIZONTAL }
    private val adapter = BucketAdapter()
    /**
     * Lazy, so it binds to the looper of the thread that first uses it, normally the main thread
     * through setDiscoverRow.
     */
    private val nextPageHandler by lazy { Handler() }
    internal val gestureDetector = GestureDetector(context, FlingListener())

    @SuppressLint("ClickableViewAccessibility")
    val touchListener = View.OnTouchListener { v, event ->
        gestureDetector.onTouchEvent(event)
        v.performClick()
        return@OnTouchListener false
    }

    private var selfRemovalRunnable: Runnable? = null

    val bucket: BucketRow
        get() = discoverRow

    init {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val snapHelper: SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.gridView)
        binding.gridView.layoutManager = layoutManager
        binding.gridView.adapter = adapter
        binding.gridView.setOnTouchListener(touchListener)

        binding.gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                // findFirstCompletelyVisibleItemPosition is -1 while no page is fully visible.
                // Such positions are skipped, as are single-item carousels.
                if (adapter.items.size > 1) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                        val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                        updateIndicators(index)
                    }
                }
            }
        })
    }

    /**
     * Stored only so that removeIfEmpty can run it once the adapter is empty.
     */
    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        this.selfRemovalRunnable = removeSelfFromParent
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val index = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (index >= 0) updateIndicators(index)
    }

    override fun onDetachedFromWindow() {
        // Cancels the auto-advance loop so that no runnable scrolls the list after the view is
        // detached.
        nextPageHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun setCarouselPadding(hasMultipleItems: Boolean) {
        if (hasMultipleItems) {
            binding.gridView.setPadding(24.px, 0, 24.px, 0)
        } else {
            binding.gridView.setPadding(8.px, 0, 8.px, 0)
        }
    }


    /**
     * Clears and rebuilds every dot on each call. For 3 items and index 1, the dots read empty,
     * filled, empty. A negative index or a single item leaves no dots and schedules nothing.
     */
    fun updateIndicators(index: Int) {
        val dotsArray = arrayListOf<TextView>()
        binding.dotsLayout.removeAllViews()
        if (index >= 0 && adapter.items.size > 1) {
            for (i in 0 until adapter.items.size) {
                val view = TextView(context)
                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = 9.px
                    rightMargin = 9.px
                    height = 7.px
                    width = 7.px
                }
                view.background = if (index == i) {
                    context.getDrawable(R.drawable.discover_carousel_filled_dot_background)
                } else {
                    context.getDrawable(R.drawable.discover_carousel_empty_dot_background)
                }
                dotsArray.add(view)
                binding.dotsLayout.addView(view)

                // The post happens inside the dot loop, but each pass first removes every pending
                // callback, so only one runnable is left waiting.
                if (autoScroll) {
                    val runnable = Runnable {
                        try {
                            // With 3 items, index 0 goes to 1 and 1 goes to 2. Index 2 matches the
                            // next branch and wraps to 0.
                            if (index + 1 < adapter.items.size) {
                                binding.gridView.smoothScrollToPosition(index + 1)
                                updateIndicators(index + 1)
                            } else if(index == adapter.items.size - 1){
                                binding.gridView.smoothScrollToPosition(0)
                                updateIndicators(0)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    nextPageHandler.removeCallbacksAndMessages(null)
                    nextPageHandler.postDelayed(runnable, 3000L)
                }
            }
        }
    }

    override fun setDiscoverRow(discoverRow: BucketRow) {
        if (discoverRow !is CarouselRow) return
        this.discoverRow = discoverRow
        // A fresh list per bind, so the adapter's items are separate from the row's own items
        // list.
        buckets = arrayListOf()
        buckets.addAll(discoverRow.items)
        setCarouselPadding(buckets.size > 1)

        adapter.items.clear()
        adapter.items.addAll(buckets)
        adapter.notifyDataSetChanged()
        // Fires from the adapter and checks whether this carousel should remove itself or restore
        // its dots.
        adapter.listener = {
            removeIfEmpty(this@DiscoverCarouselView)
        }
        // Always starts the indicators at page 0, whatever the previous scroll position was.
        updateIndicators(0)
    }

    companion object {
        /**
         * A static flag shared by all carousels. Nothing shown sets it back to true after a fling
         * clears it.
         */
        @JvmField
        var autoScroll = true

        fun restorePosition(carouselView: DiscoverCarouselView) {
            // The position may be -1, in which case updateIndicators only clears the dots.
            carouselView.updateIndicators(carouselView.layoutManager.findFirstCompletelyVisibleItemPosition())

            val hasMultipleItems = carouselView.adapter.items.size > 1
            carouselView.setCarouselPadding(hasMultipleItems)
        }

        fun removeIfEmpty(carouselView: DiscoverCarouselView) {
            // When the carousel is empty, the paging loop is cancelled before the view removes
            // itself, so no scroll runs on it afterwards.
            if(carouselView.adapter.items.isEmpty()){
                carouselView.nextPageHandler.removeCallbacksAndMessages(null)
                carouselView.selfRemovalRunnable?.run()
            } else {
                // Re-syncs the dots and padding 100 ms later, through a new Handler on the calling
                // thread's looper.
                Handler().postDelayed({
                    restorePosition(carouselView)
                }, 100L)
            }
        }
    }

    class FlingListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * The gesture must cover more than 300 px between the two events at a horizontal speed
         * above 300 px per second.
         */
        private val minX = 300
        private val minVelo = 300

        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (autoScroll) {
                try {
                    // A horizontal fling on the carousel stops the automatic paging
                    if (kotlin.math.abs(event2.x - event1.x) > minX
                        && (kotlin.math.abs(velocityX) > minVelo)) {
                        autoScroll = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returns false so the fling is never consumed here.
            return false
        }
    }
}
