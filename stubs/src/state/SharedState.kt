// Stands in for a library's shared state object that app.tasks2.CompositeHandler only holds (its
// owner is not known from the app); no member is used.
package state

class SharedState
