/*
 * A vertical linear layout manager whose vertical scrolling is fixed on or off when it is built.
 */
package com.app.tgtg.activities.main.fragments.discover

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class DisableScrollingLayoutManager(context: Context?, private val scrollingDisabled: Boolean) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return !scrollingDisabled
    }
}
