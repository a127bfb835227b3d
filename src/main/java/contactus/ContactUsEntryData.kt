package contactus

import android.os.Parcelable
import app.helpdesk.OrderParceler
import com.app.tgtg.model.remote.Order
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * What the contact-us screen opens with: the subject and topic already chosen, the order it is
 * about (or only its id, from a deep link) and where the user came from.
 */
@Parcelize
@TypeParceler<Order?, OrderParceler>
data class ContactUsEntryData(
    var order: Order? = null,
    var entryItem: ContactUsEntryItem? = null,
    var isHelp: Boolean = false,
    var linkItem: ContactUsLinkItem? = null,
    var screenName: String? = null,
    var orderId: String? = null,
    var hasOrderId: Boolean = false,
    var role: ContactUsRole? = null,
    var isOrderRelated: Boolean = false,
    var source: String? = null,
) : Parcelable
