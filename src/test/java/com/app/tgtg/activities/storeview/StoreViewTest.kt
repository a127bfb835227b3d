package com.app.tgtg.activities.storeview

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.children
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.click
import com.app.tgtg.untilShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.logInReturning

@RunWith(RobolectricTestRunner::class)
class StoreViewTest {

    /** Job 16: the item screen's store row opens the store, which loads its items from store/v4. */
    @Test
    fun theItemsStoreRowOpensTheStoreWithItsItems() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("sam@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1001"))
            .setClassName(app.packageName, TrackDeepLinkActivity::class.java.name)
        val item = app.follow(link) as ItemViewActivity
        item.untilShown { item.binding.storeNameText.text == "Corner Bakery - Centrum" }

        click(item.binding.addressModule)
        val store = app.follow(shadowOf(item).nextStartedActivity) as StoreViewActivity
        store.untilShown { store.itemsLayout.childCount == 2 }
        assertEquals("Corner Bakery - Centrum", store.storeName.text.toString())
        assertEquals(listOf("Bread bag", "Pastry box"), store.itemsLayout.children.map { (it as TextView).text.toString() }.toList())
    }
}
