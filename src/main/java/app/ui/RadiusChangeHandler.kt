package app.ui

import com.app.tgtg.customview.DiscoverLocationView

class RadiusChangeHandler(val view: DiscoverLocationView) : (Long) -> Unit {

    override fun invoke(data: Long) {
        // The radius arrives as the raw bits of a double
        val updatedRadius = Double.fromBits(data)
        // Double.fromBits restores the exact value; the bits of 5.0 give back 5.0.
        view.showDistance(updatedRadius)
    }
}
