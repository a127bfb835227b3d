package app.parcel

import android.os.Parcelable

/**
 * A parcelable list value that can tell whether another one shows the same parameters, so that
 * its row need not be redrawn.
 */
interface ParameterComparable : Parcelable {
    fun displayedParametersAreEqual(o: Any): Boolean
}
