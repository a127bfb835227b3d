package app.storelist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The base of the views in the browse filter row and the store list: a frame that holds the
 * inflated layout. viewType tells the row's entries apart (1 the filter button, 2 the search).
 */
abstract class FilterBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val viewType: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
