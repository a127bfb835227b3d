/*
 * Checks that string resources load under Robolectric by reading the application's name.
 */
package com.app.tgtg

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appNameComesFromTheResourcesApk() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Surplus Food", context.getString(R.string.app_name))
    }
}
