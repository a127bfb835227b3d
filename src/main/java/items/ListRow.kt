package items

/**
 * A row of a list adapter under its readable name: the same row type as km.a_2 (FastAdapter's
 * AbstractItem), so rows fit both names.
 */
typealias ListRow<Model, Holder> = km.a_2<Model, Holder>
