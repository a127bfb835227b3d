/*
 * A font family named by name; two instances are equal when their names match.
 */
package common

data class FontFamily(val name: String)
