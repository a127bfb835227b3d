/*
 * View-model builder created by ActivityComponentImpl.getFactoryBundle() on every call. It holds
 * the application and retained components but not the activity component.
 */
package app.di;

import builders.ViewModelBuilder;

public final class ViewModelFactoryImpl implements ViewModelBuilder {
    public final ApplicationComponent singletonComponent;
    public final RetainedComponentImpl retainedComponent;

    public ViewModelFactoryImpl(ApplicationComponent singletonComponent, RetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
