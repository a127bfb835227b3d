/*
 * Badge row showing a store badge's icon, its label and a title filled with the badge value plus
 * "+"; for example, a value of 1000 appears as "1,000+" in an English locale.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.StoreBadge
import com.app.tgtg.R
import java.text.NumberFormat

class StoreBadgeView(context: Context, storeBadge: StoreBadge) : LinearLayout(context) {

    private val viewCache = LinkedHashMap<Int, View?>()

    init {
        inflate(context, R.layout.store_badge_layout, this)
        (findCachedView(R.id.imBadgeIcon) as ImageView).setImageResource(storeBadge.iconRes())
        (findCachedView(R.id.tvBadgeLabel) as TextView).text = storeBadge.label(context)
        (findCachedView(R.id.tvCategoryTitle) as TextView).text = String.format(
            resources.getString(storeBadge.title),
            NumberFormat.getInstance().format(storeBadge.value) + "+"
        )
    }

    /**
     * Memoizes findViewById by id; only views that are found get cached, so a missing id is
     * searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
