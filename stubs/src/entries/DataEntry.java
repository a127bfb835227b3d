// Stands in for a translation library's entry type (its owner isn't named by the app), which
// app.binding.ResourceLoader's loader form reads from a file and adds to a store.
package entries;

public interface DataEntry {
}
