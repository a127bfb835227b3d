// Stands in for FastAdapter's IIdentifyable (not served): a row with an id, -1 while it has none.
package records

interface Record {
    var id: Long
}
