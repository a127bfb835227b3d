// Stands in for a library control that androidx.activity.b_2's last branch switches off (its owner is
// not known from the app): enables or disables the view it controls.
package toggle

import android.view.View

class ToggleController(private val view: View) {
    fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled
    }
}
