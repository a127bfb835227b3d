package app.itemcard.model

import com.app.tgtg.model.remote.item.response.Item

/** What an item card shows: so far only items are put on cards. */
typealias CardItem = Item
