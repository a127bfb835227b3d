// Stands in for the Facebook SDK's AppEventUtility under its short name: c() = isEmulator.
package yd

import com.facebook.appevents.internal.AppEventUtility

object e_2 {
    @JvmStatic
    fun c(): Boolean = AppEventUtility.isEmulator()
}
