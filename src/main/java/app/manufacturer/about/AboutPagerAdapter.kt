/*
 * Serves pages to a ViewPager2 from a list that the caller fills. The page count is the list size.
 */
package app.manufacturer.about

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AboutPagerAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
    val fragments = arrayListOf<Fragment>()

    override fun getItemCount(): Int = fragments.size

    /**
     * The stored instance is returned, and a position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
