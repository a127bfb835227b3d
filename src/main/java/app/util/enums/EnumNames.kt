/*
 * Static helpers that map small integer codes to fixed strings and back, apply a predicate or fold
 * step to a single Modifier element, add one parcel-created item to a list, and format text into a
 * TextView. The code mappers differ on unknown input: some throw, others return the text "null"
 * rather than a null reference.
 */
package app.util.enums

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import androidx.compose.ui.Modifier
import java.util.Arrays
import math.MathUtils
import ordinals.Ordinals

@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE", "UNUSED_PARAMETER")
object EnumNames {

    @JvmStatic
    fun ordinalValues(): IntArray {
        return Ordinals.upTo(8)
    }

    @JvmStatic
    fun foldRightOperation(element: Modifier.Element, predicate: (Modifier.Element) -> Boolean): Boolean {
        return predicate(element)
    }

    @JvmStatic
    fun <R> readObjectsAndSort(
        getValue: Modifier.Element,
        startValue: R,
        operation: (R, Modifier.Element) -> R
    ): R {
        return operation(startValue, getValue)
    }

    /**
     * Codes 1 to 4 give date-format patterns; any other code throws NullPointerException.
     */
    @JvmStatic
    fun getDateFormatPattern(input: Int): String = when (input) {
        1 -> "yyyy-MM-dd"
        2 -> "yyyy-MM-dd kk:mm:ss"
        3 -> "MM-dd kk:mm:ss.SSS"
        4 -> "h:mm a"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun sumInRange(low: Int, high: Int, step: Int, first: Int, last: Int): Int {
        return MathUtils.clamp(low + high + step, first) + last
    }

    @JvmStatic
    fun handleParcelableCollection(
        creator: Parcelable.Creator<*>,
        parcel: Parcel,
        targetList: ArrayList<Any?>,
        count: Int,
        increment: Int
    ): Int {
        // Creates one object with the untyped creator, appends it, and returns count plus
        // increment, e.g. count 3 with increment 1 gives 4.
        targetList.apply {
            add((creator as Parcelable.Creator<Any?>).createFromParcel(parcel))
        }
        return count + increment
    }

    @JvmStatic
    fun concatenateWithPrefix(prefix: String, input: Any?): String {
        return prefix + input
    }

    // The expression text belongs to the caller's null check and is not needed here.
    @JvmStatic
    fun setFormattedText(
        arguments: Array<Any?>,
        count: Int,
        format: String,
        expression: String,
        targetView: TextView
    ) {
        // Only the first count arguments reach String.format; if count exceeds the array length,
        // Arrays.copyOf pads with nulls.
        targetView.text = String.format(format, *Arrays.copyOf(arguments, count))
    }

    /**
     * Codes 1 to 5 name an operation; anything else gives the string "null".
     */
    @JvmStatic
    fun setOperationTypeToString(negative: Int): String = when (negative) {
        1 -> "MERGE"
        2 -> "ADD"
        3 -> "SUBTRACT"
        4 -> "INTERSECT"
        5 -> "EXCLUDE_INTERSECTIONS"
        else -> "null"
    }

    @JvmStatic
    fun getDeepLinkTypeStringValue(input: Int): String = when (input) {
        1 -> "PUSH_PAYLOAD"
        2 -> "MAIN"
        else -> throw NullPointerException()
    }

    /**
     * Inverse of getDeepLinkTypeStringValue: "PUSH_PAYLOAD" gives 1 and "MAIN" gives 2. A null
     * name throws NullPointerException and any other name throws IllegalArgumentException.
     */
    @JvmStatic
    fun stringToDeepLinkType(input: String?): Int {
        if (input == null) {
            throw NullPointerException("Name is null")
        }
        return when (input) {
            "PUSH_PAYLOAD" -> 1
            "MAIN" -> 2
            else -> throw IllegalArgumentException("No enum constant com.app.tgtg.activities.deeplink.DeepLink.DeepLinkType.$input")
        }
    }

    /**
     * Codes 1 and 2 name session events; other codes give the string "null".
     */
    @JvmStatic
    fun getSessionEventToString(type: Int): String {
        return when (type) {
            1 -> "SESSION_STARTED"
            2 -> "SESSION_ENDED"
            else -> "null"
        }
    }

}
