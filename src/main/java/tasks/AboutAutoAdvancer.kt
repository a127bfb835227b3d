package tasks

import app.manufacturer.about.AboutPageOneFragment
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity

/** A posted action chosen by kind; target must have the type that kind casts it to. */
class AboutAutoAdvancer(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The about pages move on to the next page.
            3 -> {
                val activity = (target as AboutPageOneFragment).requireActivity() as ManufacturerAboutActivity
                val pager = activity.binding!!.pager
                pager.currentItem = pager.currentItem + 1
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
