/*
 * Groups discover rows under an optional title; addRow appends them in order.
 */
package com.app.tgtg.activities.tabdiscover.model.buckets

class Bucket(val title: String? = null, val rows: MutableList<BucketRow> = ArrayList()) {

    fun addRow(row: BucketRow) {
        rows.add(row)
    }

}
