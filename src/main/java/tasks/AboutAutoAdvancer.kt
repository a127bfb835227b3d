package tasks

import androidx.viewpager2.widget.ViewPager2
import app.manufacturer.about.AboutPageOneFragment
import com.app.tgtg.R

/** A posted action chosen by kind; target must have the type that kind casts it to. */
class AboutAutoAdvancer(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The about pages move on to the next page.
            3 -> {
                val pager = (target as AboutPageOneFragment).requireActivity().findViewById<ViewPager2>(R.id.pager)
                pager.currentItem = pager.currentItem + 1
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
