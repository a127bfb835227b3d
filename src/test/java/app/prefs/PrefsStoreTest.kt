/*
 * Before each test, gives PrefsStore its three preference files and a current user id. Values are
 * saved through PrefsStore and read back through it or from raw keys. Per-user values are checked
 * by switching currentUserId between two ids.
 */
package app.prefs

import android.content.Context
import app.model.ConsentSettings
import com.app.tgtg.model.remote.user.requests.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What PrefsStore saves comes back, per user where the key is per user. */
@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    @Before
    fun openPrefs() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        // Per-user keys are built from this id, as in u-1_customSelectedRadiusLong.
        PrefsStore.currentUserId = "u-1"
    }

    @Test
    fun theAddressRoundTripsAsJsonAndNullClearsIt() {
        assertNull(PrefsStore.address.name)
        PrefsStore.saveAddress(UserAddress(name = "Kim", city = "Aarhus", postalCode = "8000", phone = "12345678"))

        val back = PrefsStore.address
        assertEquals("Kim", back.name)
        assertEquals("Aarhus", back.city)
        assertEquals("8000", back.postalCode)

        // Passing null clears the address. The getter then still returns an address, but its name
        // is null.
        PrefsStore.saveAddress(null)
        assertNull(PrefsStore.address.name)
    }

    @Test
    fun perUserValuesBelongToTheUserThatSavedThem() {
        PrefsStore.saveCustomRadius(4.827)
        PrefsStore.searchMode = "Aarhus C"

        PrefsStore.currentUserId = "u-2"
        // Under u-2 nothing is stored yet, so the radius reads 0.0 and the search mode reads its
        // default text.
        assertEquals(0.0, PrefsStore.customSelectedRadius, 0.0)
        assertEquals("No selected location", PrefsStore.searchMode)

        PrefsStore.currentUserId = "u-1"
        // Switching back to u-1 brings back its values. The radius is also stored as the long bits
        // of the double.
        assertEquals(4.827, PrefsStore.customSelectedRadius, 0.0)
        assertEquals("Aarhus C", PrefsStore.searchMode)
        // The key and form DiscoverLocationView observes.
        assertEquals(4.827.toBits(), PrefsStore.userSettings.getLong("u-1_customSelectedRadiusLong", 0))
    }

    @Test
    fun theConsentChoiceUsesTheKeysMainApplicationWrites() {
        PrefsStore.saveTrackingSettings(ConsentSettings(true, true, false, 11L, 0L))

        val back = PrefsStore.trackingSettings
        assertTrue(back.isSettingsSaved)
        assertTrue(back.isTechnicallyNecessaryAllowed)
        assertFalse(back.isMarketingAllowed)
        assertEquals(11L, back.allowBasicDataCollectionTimeStamp)
        // Saving the consent choice also sets the raw allowBasicDataCollection key in
        // userSettings.
        assertTrue(PrefsStore.userSettings.getBoolean("allowBasicDataCollection", false))
    }

    @Test
    fun aPaymentToResumeIsKeptUntilCleared() {
        // With nothing saved, the getter returns a value with timestamp 0, not null.
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
        PrefsStore.setResumePaymentData(ResumePaymentData(timestamp = 1_700_000_000_000L, url = "adyencheckout://com.app.tgtg.itemview", itemId = "item-9"))

        val back = PrefsStore.resumePaymentData
        assertEquals(1_700_000_000_000L, back.timestamp)
        assertEquals("item-9", back.itemId)

        PrefsStore.setResumePaymentData(null)
        // Passing null clears the data back to that default.
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
    }
}
