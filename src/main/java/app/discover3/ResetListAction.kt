/*
 * Calls resetList on the given SearchFragment when invoked.
 */
package app.discover3

import kotlin.jvm.internal.Lambda

// Resets the search list
class ResetListAction(private val fragment: SearchFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.resetList()
    }
}
