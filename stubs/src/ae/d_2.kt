// Stands in for the Facebook SDK's RemoteServiceWrapper under its short name: a.b(type, appId, events)
// sends through the served facebook-core.
package ae

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

object d_2 {
    enum class a_2 { MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS }

    @JvmField
    val a: d_2 = this

    fun b(type: a_2, applicationId: String, events: List<AppEvent>) {
        when (type) {
            a_2.MOBILE_APP_INSTALL -> RemoteServiceWrapper.sendInstallEvent(applicationId)
            a_2.CUSTOM_APP_EVENTS -> RemoteServiceWrapper.sendCustomEvents(applicationId, events)
        }
    }
}
