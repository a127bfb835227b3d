package com.app.tgtg.activities.tabdiscover.model.buckets

/**
 * One row of the discover list. Its layout file is also its view type in DiscoverAdapter, which
 * reads it as layoutFile.
 */
abstract class BucketRow {
    open var title: String = ""

    abstract fun getLayoutFile(): Int

    @get:JvmName("layoutFileValue")
    val layoutFile: Int
        get() = getLayoutFile()
}
