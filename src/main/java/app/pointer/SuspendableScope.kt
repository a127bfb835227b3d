/*
 * A screen-scaled scope giving the time and running suspend blocks in an EventScope.
 */
package app.pointer

import units.ScreenScale

interface SuspendableScope : ScreenScale {
    val timeMillis: Long
    suspend fun <R> withScope(block: suspend (EventScope) -> R): R
}
