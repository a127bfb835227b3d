package app.items

/** The names DiscoverAdapter gives the bucket list types of app.model. */
typealias ItemGroup = app.model.DiscoverItem
typealias ItemCell = app.model.SubItemAdapter
typealias StoreAdapter = app.model.StoreAdapter
