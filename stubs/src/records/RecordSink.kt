// Stands in for FastAdapter's IIdDistributor (not served): a holder that gives rows without an id a new one.
package records

interface RecordSink
