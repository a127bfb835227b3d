/*
 * Builds a vertical card in code from three text views and a favourite icon, stacked in that
 * order. Assigning item through the base class calls show, which fills the texts and sets the icon
 * from the item's favourite flag. A tap on the icon is forwarded to the no-argument callback given
 * to setFavoriteOnClickLister.
 */
package app.itemcard

import android.content.Context
import android.widget.TextView
import app.itemcard.model.CardItem
import com.app.tgtg.customview.FavoriteIconView
import utils.ItemStatusUtils

/** An item on a card: store, item name, its state, and a favourite toggle. */
class ItemCard(context: Context) : BaseItemCard(context) {

    val storeText = TextView(context)
    val nameText = TextView(context)
    val statusText = TextView(context)
    val favoriteIcon = FavoriteIconView(context, null)

    init {
        orientation = VERTICAL
        addView(storeText)
        addView(nameText)
        addView(statusText)
        addView(favoriteIcon)
    }

    override fun show(item: CardItem) {
        storeText.text = item.store.storeNameAndBranch
        // The name from the item's information wins, and displayName is used only when that name
        // is null.
        nameText.text = item.information.name ?: item.displayName
        statusText.text = ItemStatusUtils.getStatusText(context, item, false)
        favoriteIcon.updateIcon(item.favorite, false, false, false)
    }

    override fun setFavoriteOnClickLister(listener: () -> Unit) {
        favoriteIcon.setOnClickListener { listener() }
    }
}
