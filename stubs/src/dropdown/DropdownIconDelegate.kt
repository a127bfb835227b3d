// Stands in for Material's DropdownMenuEndIconDelegate, whose popup state and end icon are private in
// the served library: the dropdown's text field, its end icon, and whether the popup was showing.
package dropdown

import android.widget.AutoCompleteTextView
import android.widget.Checkable

class DropdownIconDelegate(val autoCompleteView: AutoCompleteTextView, private val endIcon: Checkable) {
    var wasPopupShowing = false

    fun setIconChecked(checked: Boolean) {
        endIcon.isChecked = checked
    }
}
