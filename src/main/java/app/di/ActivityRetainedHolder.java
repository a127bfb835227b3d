/*
 * Holds one final reference to the application component and nothing else.
 */
package app.di;

public final class ActivityRetainedHolder {
    public final ApplicationComponent singletonComponent;

    public ActivityRetainedHolder(ApplicationComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
