/*
 * Pairs the application component with a retained component. RetainedComponentImpl.b() creates a
 * new one on each call and passes itself as the retained part.
 */
package app.di;

public final class ComponentHolder {
    public final ApplicationComponent singletonComponent;
    public final RetainedComponentImpl retainedComponent;

    public ComponentHolder(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
