// Stands in for the Facebook SDK's LoginLogger under its short name: b is its events logger, whose
// a(bundle, name) logs an implicit event through the served facebook-core.
package oe

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger

class w_2(context: Context, applicationId: String) {
    class Logger(private val logger: InternalAppEventsLogger) {
        fun a(parameters: Bundle, eventName: String) = logger.logEventImplicitly(eventName, parameters)
    }

    @JvmField
    val b: Logger = Logger(InternalAppEventsLogger(context, applicationId))
}
