// Stands in for a library listing source that androidx.activity.g kind 3 only casts to (its owner is
// not known from the app); no member is used.
package listing

interface ListingSource
