package app.helpdesk

import android.os.Parcelable
import com.app.tgtg.model.remote.Order
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * A help topic: its title, its category (1 order, 2 account, 3 report), its questions and the
 * order it is about, if any.
 */
@Parcelize
@TypeParceler<Order?, OrderParceler>
data class HelpRequest(
    val toolbarTitle: Int,
    val category: Int,
    val listOfQuestions: List<HelpItem>,
    val order: Order? = null,
) : Parcelable
