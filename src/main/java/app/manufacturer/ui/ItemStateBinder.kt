/*
 * Holds an item, its card binding and an optional change callback.
 */
package app.manufacturer.ui

import app.binding.CardItemBinding2
import com.app.tgtg.model.remote.item.response.Item

class ItemStateBinder(val item: Item?, val itemBinding: CardItemBinding2, val callback: ItemChangedCallback?)
