/*
 * Built by ActivityComponentImpl.C(). Of its three constructor arguments, only the application
 * component is kept.
 */
package app.di;

public final class ViewModelComponentBuilder {
    public final ApplicationComponent singletonComponent;

    public ViewModelComponentBuilder(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
    }
}
