package deeplink

import android.os.Parcelable
import app.model.SearchFilter
import kotlinx.parcelize.Parcelize

/**
 * One parsed deep link: its type (such as "item" or "me/referral"), the view it asks for
 * (subtype), the id or code it carries (value), where it was opened from (source; for
 * "login/accept" the e-mail address), a search filter for "storesfilter" and the link's query parameters.
 */
@Parcelize
data class DeepLinkPayload(
    val type: String,
    val subtype: String? = null,
    val value: String? = null,
    val source: String? = null,
    val filter: SearchFilter? = null,
    val extraData: HashMap<String, String>? = null,
) : Parcelable
