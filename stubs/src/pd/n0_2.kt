// Stands in for the Facebook SDK's UserSettingsManager under its short name: a the instance, d() loads
// the user settings, h.a() whether codeless setup is enabled. The served FacebookSdk loads its settings
// on first read, so d() has nothing left to do.
package pd

import com.facebook.FacebookSdk

object n0_2 {
    class Setting {
        fun a(): Boolean = FacebookSdk.getCodelessSetupEnabled()
    }

    @JvmField
    val a: n0_2 = this

    @JvmField
    val h = Setting()

    fun d() = Unit
}
