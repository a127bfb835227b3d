// Stands in for a library TextWatcher adapter under its short name: b receives each edited text.
package eb

import android.text.Editable
import android.text.TextWatcher

class a_2(@JvmField var b: androidx.core.util.Consumer<Editable>?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        b?.accept(s)
    }
}
