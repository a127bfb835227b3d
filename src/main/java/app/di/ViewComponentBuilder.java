/*
 * Carries the application, retained and activity components that ActivityComponentImpl.R() passes
 * in, held as three final fields with no methods.
 */
package app.di;

public final class ViewComponentBuilder {
    public final ApplicationComponent singletonComponent;
    public final RetainedComponentImpl retainedComponent;
    public final ActivityComponentImpl activityComponent;

    public ViewComponentBuilder(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }

}
