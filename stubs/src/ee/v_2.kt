// Stands in for the Facebook SDK's FetchedAppSettings under its short name: j = codeless events enabled.
package ee

import com.facebook.internal.FetchedAppSettings

class v_2(val settings: FetchedAppSettings) {
    @JvmField
    val j: Boolean = settings.codelessEventsEnabled
}
