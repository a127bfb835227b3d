/*
 * A shared no-op action; invoking it does nothing.
 */
package app.orderlist

object EmptyUnitAction: () -> Unit {
    override fun invoke() {}
}
