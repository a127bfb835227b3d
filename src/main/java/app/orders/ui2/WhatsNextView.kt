/*
 * Shows an order's "what's next" pages in a pager with a tab indicator. bindOrder must run first:
 * it stores the order, sets the manufacturer flag from orderType, inflates the layout and attaches
 * a new inner adapter. The adapter reads that flag to offer two pages or three, each an icon above
 * a text. Child views are looked up through findCachedView, which remembers them by id.
 */
package app.orders.ui2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.R
import com.app.tgtg.customview.HeightWrappingViewPager
import com.app.tgtg.model.remote.Order
import com.google.android.material.tabs.TabLayout
import drawables.DrawableLoader
import androidx.viewpager.widget.PagerAdapter

@SuppressLint("ViewConstructor")
class WhatsNextView(context: InsetsAwareActivity) : OrderView(context) {

    override fun bindOrder(order: Order) {
        this.order = order
        // Must be set before the adapter is attached, since getCount and instantiateItem read it.
        manufacturer = "MANUFACTURER" == order.orderType

        // inflate attaches the layout's children to this view, so each call to bindOrder adds
        // another copy.
        inflate(context, R.layout.order_whats_next, this)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        viewpagerAdapter = WhatsNextPagerAdapter()

        // Trigger the pre-loading for all the pages
        (findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).offscreenPageLimit = 3

        // Set adapter and indicator for the tabs
        (findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).adapter = viewpagerAdapter
        (findCachedView(R.id.indicator) as TabLayout).setupWithViewPager(
            findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager,
            false
        )
    }

    /**
     * Assigned only in bindOrder; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewpagerAdapter: WhatsNextPagerAdapter
    var manufacturer: Boolean = false
    val cachedViews = LinkedHashMap<Int, View>()

    fun findCachedView(id: Int): View? {
        // The non-local return leaves a missing id uncached, so a later call searches again.
        return cachedViews.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    inner class WhatsNextPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            // Manufacturer orders get pages 0 and 1 only; all others get 0, 1 and 2.
            return if (manufacturer) 2 else 3
        }

        override fun destroyItem(collection: ViewGroup, position: Int, `object`: Any) {
            // Each page's key is its own view, so removing it undoes the addView in
            // instantiateItem.
            collection.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val drawable: Drawable?
            val description: String

            // Page 0 always uses the thumbs-up icon with a different text, page 1 changes both,
            // and page 2 appears only for non-manufacturer orders.
            when (position) {
                0 -> {
                    description = if (manufacturer) {
                        context.getString(R.string.mnu_order_need_to_know_body1)
                    } else {
                        context.getString(R.string.order_need_to_know_first_page_description)
                    }

                    drawable = DrawableLoader.load(context, R.drawable.gfx_thumbs_up_icon)
                }

                1 -> if (manufacturer) {
                    drawable = DrawableLoader.load(context, R.drawable.gfx_parcel_icon)
                    description = context.getString(R.string.mnu_order_need_to_know_body2)
                } else {
                    drawable = DrawableLoader.load(context, R.drawable.gfx_clock_icon)
                    description = context.getString(R.string.order_need_to_know_second_page_description)
                }

                2 -> {
                    drawable = DrawableLoader.load(context, R.drawable.gfx_receip_icon)
                    description = context.getString(R.string.order_need_to_know_third_page_description)
                }

                else -> {
                    drawable = null
                    description = ""
                }
            }

            // Not attached here, so the page can be added below and returned as its own key.
            val layout = LayoutInflater.from(context).inflate(R.layout.order_whats_next_page, container, false) as ViewGroup

            (layout.findViewById<View?>(R.id.image) as ImageView).setImageDrawable(drawable)
            (layout.findViewById<View?>(R.id.description) as TextView).text = description

            container.addView(layout)

            return layout
        }
    }
}
