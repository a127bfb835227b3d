// Stands in for the Facebook SDK's AttributionIdentifiers under its short name: a_2.a(ctx) reads them,
// a() is the advertiser id.
package ee

import android.content.Context
import com.facebook.internal.AttributionIdentifiers

class b_2(val identifiers: AttributionIdentifiers) {
    fun a(): String? = identifiers.androidAdvertiserId

    object a_2 {
        @JvmStatic
        fun a(context: Context): b_2? = AttributionIdentifiers.getAttributionIdentifiers(context)?.let { b_2(it) }
    }
}
