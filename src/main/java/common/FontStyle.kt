/*
 * The slant of a font, Normal or Italic, in the manner of FontWeight.
 */
package common

enum class FontStyle { Normal, Italic }
