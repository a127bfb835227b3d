/*
 * Parcelable boolean value: the flag is written as an int and read back as true for any nonzero
 * value. Equality and hashing use only enabled, and the displayed-parameter comparison reuses full
 * equality.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/** Class for boolean flags. */
class BooleanFlag(
    /** Binary flag value. */
    val enabled: Boolean,
) : ParameterComparable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Encodes true as 1 and false as 0; createFromParcel reverses this.
        out.writeInt(if (enabled) 1 else 0)
    }

    override fun displayedParametersAreEqual(o: Any): Boolean {
        // Two flags are displayed alike exactly when equals holds.
        return this == o
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BooleanFlag) {
            return false
        }

        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        // Hashes the single field, consistent with equals.
        return Objects.hash(enabled)
    }

    /** Class for creating instances of [BooleanFlag] from [Parcel]. */
    class BooleanFlagCreator : Parcelable.Creator<BooleanFlag> {
        override fun createFromParcel(parcel: Parcel): BooleanFlag {
            return BooleanFlag(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanFlag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /** A parcelable creator for creating instances of [BooleanFlag] from [Parcel]. */
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanFlag> = BooleanFlagCreator()
    }
}
