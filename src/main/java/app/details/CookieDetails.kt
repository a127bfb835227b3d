package app.details

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * What the cookie detail dialog shows for one consent category ([type], such as MARKETING): a
 * header, a description and the sections of the cookies it covers.
 */
@Parcelize
class CookieDetails(
    val type: String,
    @StringRes val title: Int,
    @StringRes val descriptionRes: Int,
    val categories: List<CookieDetailSection>,
) : Parcelable

/** One section of a cookie category: a title and its bullet rows. */
@Parcelize
class CookieDetailSection(
    @StringRes val titleRes: Int,
    val bulletRes: List<Int>,
) : Parcelable
