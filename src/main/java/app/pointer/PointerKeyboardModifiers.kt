/*
 * Wraps keyboard modifier state as one packed integer.
 */
package app.pointer

data class PointerKeyboardModifiers(
    val packedValue: Int,
)
