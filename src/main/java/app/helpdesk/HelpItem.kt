package app.helpdesk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One question of the help centre and its answer. [type] is the action of the answer's button
 * (see HelpCenterActionClick), [contactType] the subject the "contact us" link opens with.
 * A [primaryResId] of 0 shows [fallbackResId] as the answer's title.
 */
@Parcelize
data class HelpItem(
    val name: String?,
    val titleRes: Int,
    val secondaryResId: Int? = null,
    val type: Int = 0,
    val buttonResId: Int? = null,
    val showButton: Boolean = buttonResId != null,
    val showInstagram: Boolean = false,
    val showNeedHelp: Boolean = true,
    val contactType: Int = 0,
    val primaryResId: Int = 0,
    val fallbackResId: Int? = titleRes,
) : Parcelable {
    val topicName: String?
        get() = name
}
