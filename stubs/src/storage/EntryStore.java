// Stands in for a translation library's entry store (its owner isn't named by the app), as
// app.binding.ResourceLoader calls it: add(entry) keeps one entry.
package storage;

public interface EntryStore {
    void add(entries.DataEntry entry);
}
