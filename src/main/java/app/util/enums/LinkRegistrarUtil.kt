/*
 * Static helpers that merge two i_2 values, look up sizes, longs and names by integer code, and
 * join strings. The object also acts as a Firebase ComponentFactory, whose create builds the
 * dynamic-link registrar from the component container. Unknown codes either throw
 * NullPointerException or give the text "null", depending on the function.
 */
package app.util.enums

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import g2.b_2
import g2.i_2

object LinkRegistrarUtil : ComponentFactory<Any?> {

    // A NaN alpha on the other style falls back to this style's alpha.
    @JvmStatic
    fun mergeWith(stretchFill: i_2, other: i_2): i_2 {
        // When both are b_2, a new b_2 takes other's a. When only one is b_2, that one is returned
        // as is. Otherwise other.b is called with a lambda returning stretchFill.
        return when {
            other is b_2 && stretchFill is b_2 -> {
                val alpha = other.B()
                b_2(other.a, if (alpha.isNaN()) stretchFill.B() else alpha)
            }

            other is b_2 && stretchFill !is b_2 ->
                other

            other !is b_2 && stretchFill is b_2 ->
                stretchFill

            else ->
                other.b { stretchFill }
        }
    }

    /**
     * block is evaluated only when alpha equals i_2.a_2.a; any other alpha is returned unchanged.
     */
    @JvmStatic
    fun orElse(alpha: i_2, block: () -> i_2): i_2 =
        if (alpha == i_2.a_2.a) block() else alpha

    /**
     * Heights pair with getIntrinsicWidth by code, e.g. code 1 is 478 wide by 256 high. Code 8
     * gives 0 and codes outside 1 to 8 throw.
     */
    @JvmStatic
    fun getIntrinsicHeight(imagePhoto: Int): Int = when (imagePhoto) {
        1 -> 256
        2 -> 256
        3 -> 64
        4 -> 128
        5 -> 512
        6 -> 580
        7 -> 100
        8 -> 0
        else -> throw NullPointerException()
    }

    /**
     * Maps codes 1 to 5 onto 0 to 4, one less than the code; other codes throw.
     */
    @JvmStatic
    fun getOrDefault(type: Int): Long = when (type) {
        1 -> 0L
        2 -> 1L
        3 -> 2L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun getIntrinsicWidth(imagePhoto: Int): Int = when (imagePhoto) {
        1 -> 478
        2 -> 384
        3 -> 64
        4 -> 256
        5 -> 512
        6 -> 580
        7 -> 100
        8 -> 0
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun concatenate(prefix: String, suffix: String): String {
        return prefix + suffix
    }

    /**
     * Returns the builder's whole text, including anything appended before this call.
     */
    @JvmStatic
    fun appendBoth(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    // Stores the finished list under its key and starts the next one with its first element.
    @JvmStatic
    fun putAndStartNewList(
        key: Int,
        map: HashMap<Int, ArrayList<String>>,
        list: ArrayList<String>,
        capacity: Int,
        firstElement: String
    ): ArrayList<String> {
        // Any list already under key is replaced. The map keeps the passed list itself, so later
        // edits to it show through the map.
        map[key] = list
        val newList = ArrayList<String>(capacity)
        newList.add(firstElement)
        return newList
    }

    @JvmStatic
    fun getHomeStateStringValue(homeState: Int): String = when (homeState) {
        1 -> "GRAPHIC"
        2 -> "TOP"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun getRepeatOnFreeRetryStringValue(input: Int): String {
        return when (input) {
            1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
            2 -> "DROP_WORK_REQUEST"
            else -> "null"
        }
    }

    @JvmStatic
    fun getDocumentTypeString(inputDoc: Int): String = when (inputDoc) {
        1 -> "Document"
        2 -> "RenderOptions"
        else -> "null"
    }

    @JvmStatic
    fun getLayerTypeString(layerType: Int): String {
        return when (layerType) {
            1 -> "PRE_COMP"
            2 -> "SOLID"
            3 -> "IMAGE"
            4 -> "NULL"
            5 -> "SHAPE"
            6 -> "TEXT"
            7 -> "UNKNOWN"
            else -> "null"
        }
    }

    /**
     * Codes 1 and 2 map to themselves; other codes throw.
     */
    @JvmStatic
    fun getOrientation(input: Int): Int = when (input) {
        1 -> 1
        2 -> 2
        else -> throw NullPointerException()
    }

    /**
     * Passes the container to FirebaseDynamicLinkRegistrar.a and returns its result, typed as
     * Any?.
     */
    override fun create(container: ComponentContainer): Any? =
        FirebaseDynamicLinkRegistrar.a(container)

}
