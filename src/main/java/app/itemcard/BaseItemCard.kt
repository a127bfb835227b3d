package app.itemcard

import android.content.Context
import android.widget.LinearLayout
import app.itemcard.model.CardItem

/** A card in an item list; setting item shows it. */
abstract class BaseItemCard(context: Context) : LinearLayout(context) {

    var item: CardItem? = null
        set(value) {
            field = value
            if (value != null) show(value)
        }

    protected abstract fun show(item: CardItem)

    abstract fun setFavoriteOnClickLister(listener: () -> Unit)
}
