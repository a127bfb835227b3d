// Stands in for a library store that app.tasks2.CompositeHandler creates and hands out (its owner is
// not known from the app); no member is used.
package store

class Store
