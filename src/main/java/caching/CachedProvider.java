/*
 * Lazy, thread-safe memoization: the first get calls the wrapped provider under a lock and stores
 * the result. Later calls return it without locking.
 */
package caching;

import providers.InstanceProvider;

/**
 * Asks the wrapped provider once and hands out that instance from then on.
 */
public final class CachedProvider<T> implements InstanceProvider<T> {
    /**
     * A private sentinel no result can equal, so even a null result is cached.
     */
    private static final Object UNSET = new Object();

    private volatile InstanceProvider<T> provider;
    private volatile Object instance = UNSET;

    private CachedProvider(InstanceProvider<T> provider) {
        this.provider = provider;
    }

    public static <T> InstanceProvider<T> of(InstanceProvider<T> provider) {
        // Prevents wrapping an already caching provider twice.
        if (provider instanceof CachedProvider) {
            return provider;
        }
        return new CachedProvider<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // One read of the volatile field lets the fast path skip the lock.
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    // Once instance is set, the provider is never read again, so the reference is
                    // dropped.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
