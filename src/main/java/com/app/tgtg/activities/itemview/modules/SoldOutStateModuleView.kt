package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.itemview.ItemClickListener
import app.itemview.ItemView
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState

/**
 * Shown instead of the buy button's promise when the item is sold out: a message and, below it,
 * the favourite toggle (clSoldOutFavView) that asks to be told when the item is back.
 */
class SoldOutStateModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {

    class Binding(
        val soldOutContainer: LinearLayout,
        val soldOutText: TextView,
        val clSoldOutFavView: ConstraintLayout,
        val ibSoldOutFavorite: FavoriteIconView
    )

    val binding: Binding

    /** Called with the shown item when its favourite toggle is clicked. */
    var itemClickListener: ((Item) -> Unit)? = null

    init {
        orientation = VERTICAL
        val container = LinearLayout(context).apply { orientation = VERTICAL }
        val text = TextView(context)
        val favView = ConstraintLayout(context)
        val favorite = FavoriteIconView(context, null)
        favView.addView(favorite)
        container.addView(text)
        container.addView(favView)
        addView(container)
        binding = Binding(container, text, favView, favorite)
        visibility = View.GONE
    }

    @JvmName("bindItem") fun setItem(item: Item) {
        this.item = item
        val soldOut = item.itemState == ItemState.SOLD_OUT || item.itemState == ItemState.UPCOMING
        visibility = if (soldOut) View.VISIBLE else View.GONE
        if (!soldOut) return
        binding.soldOutText.setText(R.string.reservation_error_title_sold_out)
        binding.ibSoldOutFavorite.updateIcon(item.favorite, false, false, false)
        binding.clSoldOutFavView.setOnClickListener(ItemClickListener(this, 0, item))
    }
}
