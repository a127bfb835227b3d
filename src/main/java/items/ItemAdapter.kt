package items

/**
 * The adapter holding a list's rows, handed to the list's item click listeners.
 */
interface ItemAdapter<Item : ListItem<*, *>>
