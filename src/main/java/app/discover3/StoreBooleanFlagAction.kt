/*
 * Writes each value into the shared BooleanRef, so anyone holding the same ref reads it.
 */
package app.discover3

import kotlin.jvm.internal.Ref

class StoreBooleanFlagAction(private val flag: Ref.BooleanRef) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        flag.element = value
    }
}
