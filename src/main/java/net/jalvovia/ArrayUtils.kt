package net.jalvovia

import android.view.View
import com.app.tgtg.R
import extensions.ViewExtensions

object ArrayUtils {
    @JvmField
    val locationViewAttrs: IntArray = R.styleable.DiscoverLocationView

    @JvmField
    val landingContinueButtonStyleable: IntArray = R.styleable.LandingContinueButton

    @JvmField
    val largeIconButtonStyleable: IntArray = R.styleable.LargeIconButton

    @JvmField
    val largeMenuItemViewStyleable: IntArray = R.styleable.LargeMenuItemView

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = ViewExtensions.setVisible(view, visible)

    @JvmStatic
    fun <T> toList(items: Array<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> asMutableList(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <K, V> mapOf(pair: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(pair)
}
