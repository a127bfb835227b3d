/*
 * Click handler that resets the phone code input to a lone "+" and empties the email input.
 */
package editdata

import android.view.View
import app.binding.EditDataBinding

class ClearPhoneFields(private val binding: EditDataBinding) : Function1<View, Unit> {
    override fun invoke(it: View) {
      binding.phoneCodeInput.setText("+")
      binding.emailInput.setText("")
    }
}
