package app.storelist

import android.content.Context
import com.app.tgtg.model.remote.item.response.Item

/**
 * Holds the bound list as given; subclasses only read its first element.
 */
abstract class BaseItemView(context: Context) : FilterBaseView(context) {
    var items: List<Item>? = null

    open fun getItem(): List<Item>? {
        return items
    }

    open fun setItem(items: List<Item>?) {
        this.items = items
    }
}
