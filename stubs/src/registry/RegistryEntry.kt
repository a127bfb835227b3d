// Stands in for a library's registry entry that app.metrics.MetricsHolder stores by name (its owner is
// not known from the app).
package registry

interface RegistryEntry
