// Stands in for Braze's internal triggered action under its short name: the in-app message a trigger shows.
package app.messaging

class b3_2(val id: String) {
    override fun toString() = "TriggeredAction(id=$id)"
}
