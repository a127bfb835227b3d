package password

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView

/** A password field and its show/hide toggle, whose icon state follows the field's masking. */
class PasswordVisibilityHolder(val editText: EditText?, private val toggle: ImageView?) {
    fun refresh() {
        toggle?.isActivated = editText?.transformationMethod !is PasswordTransformationMethod
    }
}
