package app.pointer

import androidx.fragment.app.Fragment
import app.util.Callback

/** A fragment showing one item; a click hands the item to callback. */
open class PointerFragment : Fragment() {
    var item: Any? = null
    lateinit var callback: Callback<Any?>
}
