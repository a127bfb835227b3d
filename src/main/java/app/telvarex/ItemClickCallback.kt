/*
 * Receives info and share clicks for a list row, identified by adapter position.
 */
package app.telvarex

interface ItemClickCallback {
    fun onInfoClick(position: Int)
    fun onShareClick(position: Int)
}
