/*
 * Text-change callback that hides the TextView held in a Ref on every edit. The Ref is read when
 * the callback runs, so it may be filled after construction.
 */
package app.orders.ui

import android.text.Editable
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class HideTextOnChangeListener(private val textViewRef: Ref.ObjectRef<TextView>) :
    (Editable) -> Unit {
    override fun invoke(editable: Editable) {
        textViewRef.element.visibility = View.INVISIBLE
    }
}
