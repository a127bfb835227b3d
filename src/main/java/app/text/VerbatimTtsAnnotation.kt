/*
 * A TtsAnnotation carrying a verbatim string, which defines its equality.
 */
package app.text

data class VerbatimTtsAnnotation(
    val verbatim: kotlin.String
) : TtsAnnotation()
