package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.R

/*
 * The CarouselRow will hold other needed objects
 * which will be shown as items of the Carousel
 * */
class CarouselRow(val items: ArrayList<BucketRow> = ArrayList()) : BucketRow() {

    /**
     * One carousel layout per row, however many nested items it holds.
     */
    override fun getLayoutFile(): Int {
        return R.layout.discover_carousel
    }

}
