// Stands in for Amplitude's Utils.isEmptyString under its short name e7.y_2.c.
package e7

object y_2 {
    fun c(text: String?): Boolean = text == null || text.isEmpty()
}
