package viewmodels;

/**
 * Entry points of a view-model component.
 */
public final class ViewModelEntries {
    private ViewModelEntries() {
    }

    public interface ComponentEntry {
    }
}
