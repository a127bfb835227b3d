package app.model

import com.app.tgtg.model.remote.item.response.Item

/** An item shown as a cell of a vertical bucket. */
class GridItem(override val item: Item) : DiscoverItem
