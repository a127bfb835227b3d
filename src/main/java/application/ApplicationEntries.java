package application;

/**
 * Entry points of the application component.
 */
public final class ApplicationEntries {
    private ApplicationEntries() {
    }

    public interface Entry {
    }
}
