/*
 * Common base for list cells that hold a nullable list of items.
 */
package app.storelist

import android.content.Context
import com.app.tgtg.model.remote.item.response.Item

abstract class BaseItemView(context: Context) : FilterBaseView(context) {
    open var item: List<Item>? = null
}
