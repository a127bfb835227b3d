/*
 * Wraps the application component in a single final field, with no other state or behaviour.
 */
package app.di;

public final class ApplicationComponentHolder {
    public final ApplicationComponent singletonComponent;

    public ApplicationComponentHolder(ApplicationComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
