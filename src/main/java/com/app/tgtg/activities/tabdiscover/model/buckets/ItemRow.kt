/*
 * Wraps one Item as a discover row drawn with the nearby-item layout; its title starts empty.
 */
package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

class ItemRow(val item: Item) : BucketRow() {
    override fun getLayoutFile(): Int {
        return R.layout.discover_nearby_item
    }

    override var title: String = ""
}
