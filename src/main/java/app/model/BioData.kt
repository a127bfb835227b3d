/*
 * Immutable value that pairs an id with a secret; equality compares both.
 */
package app.model

data class BioData (
        val id: String,
        val secret: String
)
