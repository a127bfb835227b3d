// Stands in for Braze's internal network request under its short name (com.appboy internals are not
// served): j() its address.
package app.messaging

open class c2_2(private val address: String) {
    fun j(): String = address

    override fun toString() = "BrazeRequest($address)"
}
