package items

/**
 * A row of an item list: the model it shows and the view holder that shows it.
 */
interface ListItem<Model, Holder>
