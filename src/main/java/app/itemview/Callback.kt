/*
 * A single no-argument action for callers to run.
 */
package app.itemview

interface Callback {
    fun run()
}
