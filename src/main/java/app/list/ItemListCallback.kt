package app.list

/** What the rows of an item list report to the screen that holds them. */
interface ItemListCallback
