package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Tabs of a paged screen; kind 1 (the about pages) shows each page as a plain indicator dot, with no text. */
class TabConfigStrategy(private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind != 1) tab.text = (position + 1).toString()
    }
}
