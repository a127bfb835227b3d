/*
 * Feeds the browse list and map fragments to a ViewPager, keeping one fragment per slot. It also
 * builds the tab labels, whose bold or normal weight marks the selected page.
 */
package browsepager

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.browse.map.BrowseMapFragment
import app.storelist.BrowseListFragment
import com.app.tgtg.R

/**
 * The two pages of browse: the list (0) and the map (1), each with a tab label that shows in bold
 * while its page is selected.
 */
class BrowsePagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Slot per position, filled by getItem when it creates a page and by instantiateItem.
     * FragmentPagerAdapter's instantiateItem may return a fragment the FragmentManager already
     * holds.
     */
    private val pages = arrayOfNulls<Fragment>(2)

    override fun getCount() = 2

    /**
     * Position must be 0 or 1: 0 is the list, and any other index is treated as the map.
     */
    override fun getItem(position: Int): Fragment =
        pages[position] ?: (if (position == 0) BrowseListFragment() else BrowseMapFragment()).also { pages[position] = it }

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { pages[position] = it as Fragment }

    fun getTabView(position: Int): View = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(if (position == 0) R.string.browse_tab_list else R.string.browse_tab_map)
        // Tab 0 starts bold because the list is the first page shown.
        if (position == 0) markActive(this, position) else markInactive(this, position)
    }

    /**
     * Casts to TextView, so it expects a view built by getTabView.
     */
    fun markActive(view: View, position: Int) {
        (view as TextView).setTypeface(null, Typeface.BOLD)
    }

    fun markInactive(view: View, position: Int) {
        (view as TextView).setTypeface(null, Typeface.NORMAL)
    }
}
