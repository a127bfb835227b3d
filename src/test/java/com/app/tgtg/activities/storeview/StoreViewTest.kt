/*
 * Opens an item through a shared link, checks the item screen's allergens popup, then follows the
 * store row to the store screen and its directions button. Each screen is reached by following the
 * intent the previous one started, and each check reads data the stub server answered with.
 */
package com.app.tgtg.activities.storeview

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import app.auth3.ClickableUrlSpan
import android.widget.TextView
import androidx.core.view.children
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.click
import com.app.tgtg.untilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.logInReturning

@RunWith(RobolectricTestRunner::class)
class StoreViewTest {

    /**
     * The item screen's store row opens the store, which loads its items from store/v4; the item's allergens
     * button tells where to read of them, and the store's directions button hands its address to a maps app.
     */
    @Test
    fun theItemsStoreRowOpensTheStoreWithItsItems() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("sam@example.com")
        // The class is set on the intent, so the link starts TrackDeepLinkActivity directly;
        // app.follow must then arrive at ItemViewActivity for item 1001.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1001"))
            .setClassName(app.packageName, TrackDeepLinkActivity::class.java.name)
        val item = app.follow(link) as ItemViewActivity
        item.untilShown { item.binding.storeNameText.text == "Corner Bakery - Centrum" }
        click(item.binding.descriptionModule.binding.allergensBtn)
        val allergens = shadowOf(app).latestPopupWindow.contentView
        assertEquals(item.getString(R.string.allergens_popup_title), allergens.findViewById<TextView>(R.id.tvTitle).text.toString())
        // single() fails unless the description holds exactly one ClickableUrlSpan, whose url must
        // be the server's allergens page for this item.
        val readMore = (allergens.findViewById<TextView>(R.id.tvDescription).text as Spanned).let { it.getSpans(0, it.length, ClickableUrlSpan::class.java) }
        assertEquals("${app.server.baseUrl()}/pages/allergens/1001", readMore.single().url)

        click(item.binding.addressModule)
        val store = app.follow(shadowOf(item).nextStartedActivity) as StoreViewActivity
        // Waits until both items have been added as TextView children; their order is then checked
        // against the store's items.
        store.untilShown { store.itemsLayout.childCount == 2 }
        assertEquals("Corner Bakery - Centrum", store.storeName.text.toString())
        assertEquals(listOf("Bread bag", "Pastry box"), store.itemsLayout.children.map { (it as TextView).text.toString() }.toList())

        click(store.addressView.findViewById(R.id.directionsBtn))
        val directions = shadowOf(store).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The geo URI carries the store's coordinates and then its address as the query; the URI
        // is passed as the failure message.
        assertTrue(directions.data.toString(), directions.data.toString().startsWith("geo:52.3752,4.889?q=Haarlemmerstraat"))
    }
}
