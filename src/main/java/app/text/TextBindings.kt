package app.text

import android.widget.TextView

object TextBindings {
    /** Sets [text] unless the view already shows the same text, which saves a relayout. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val old = view.text
        if (text == old || (text.isNullOrEmpty() && old.isNullOrEmpty())) return
        if (text is String && old != null && text.contentEquals(old)) return
        view.text = text
    }
}
