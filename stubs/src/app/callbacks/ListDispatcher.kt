// Stands in for a library class whose posted task app.callbacks.DispatchTask kind 0 runs (its owner is
// not known from the app; the minified task only fails with a NullPointerException).
package app.callbacks

class ListDispatcher
