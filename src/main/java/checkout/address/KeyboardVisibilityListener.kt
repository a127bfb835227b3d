/*
 * Infers soft keyboard visibility on every layout pass from the gap between the root view height
 * and the visible frame bottom. When the keyboard appears, the content frame is sized to the
 * keyboard height and shown. When it disappears, the frame is hidden. The fragment's isEditing
 * flag is the shared state that makes each transition act only once.
 */
package checkout.address

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.binding.FormBinding

class KeyboardVisibilityListener(
    val binding: FormBinding,
    val addressFragment: ManufactureAddressFragment,
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val formContainer = binding.formContainer
        val additionalContentFrame = binding.contentFrame

        val rect = Rect()
        formContainer.getWindowVisibleDisplayFrame(rect)

        val screenHeight = formContainer.rootView.height
        // Height hidden below the visible frame, taken as the keyboard height.
        val keypadHeight = screenHeight - rect.bottom

        // Example: screen 2000, rect.bottom 1400 gives 600, above the 300 threshold, so the
        // keyboard counts as open; smaller gaps such as navigation bars fall below 15%.
        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened
            if (!addressFragment.isEditing) {
                // set the content frame layout params to match the keyboard height
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keypadHeight)
                // The frame acts as a spacer the size of the keyboard below the form.
                additionalContentFrame.layoutParams = params

                additionalContentFrame.visibility = View.VISIBLE

                // keyboard was just opened
                addressFragment.isEditing = true
            }
        } else {
            // keyboard is closed
            if (addressFragment.isEditing) {
                // keyboard was just closed
                additionalContentFrame.visibility = View.GONE
                addressFragment.isEditing = false
            }
        }
    }
}
