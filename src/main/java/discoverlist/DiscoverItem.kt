package discoverlist

import com.app.tgtg.model.remote.item.response.Item

/** An item shown on the discover feed. */
typealias DiscoverItem = Item
