/*
 * Retained-scope component that holds the application component and a provider of ScopeLifecycle.
 * a() returns the provider's value, and b() packages both components into a new ComponentHolder.
 */
package app.di;

import caching.CachedProvider;
import lifecycle.ScopeLifecycle;
import providers.InstanceProvider;
import viewmodels.ScopeLifecycleImpl;

public final class RetainedComponentImpl extends RetainedComponentBase {

    public final ApplicationComponent singletonComponent;
    public InstanceProvider<ScopeLifecycle> managerProvider;
    public final RetainedComponentImpl self;

    public RetainedComponentImpl(ApplicationComponent singletonComponent) {
        self = this;
        this.singletonComponent = singletonComponent;
        // LifecycleProvider creates a new ScopeLifecycleImpl on every get(), so whether repeated
        // a() calls return the same instance depends on CachedProvider.of.
        this.managerProvider =
                CachedProvider.of(new LifecycleProvider<>());
    }

    @Override
    public ScopeLifecycle a() {
        return managerProvider.get();
    }

    @Override
    public ComponentHolder b() {
        return new ComponentHolder(singletonComponent, self);
    }

    // Creates the retained lifecycle instance
    public static final class LifecycleProvider<T> implements InstanceProvider<T> {
        @Override
        public T get() {
            return (T) new ScopeLifecycleImpl();
        }
    }
}
