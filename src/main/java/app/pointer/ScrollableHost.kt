/*
 * A decoration element that supplies a scroll delegate.
 */
package app.pointer

import ui.Decoration

interface ScrollableHost : Decoration.Element {
    fun getScrollDelegate(): ScrollDelegate
}
