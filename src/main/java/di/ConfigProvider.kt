package di

/**
 * Hands out a configuration each time it is asked (app.binding.DataStoreFactory's StoreConfig). Not a Provider
 * itself: app.binding.ScreenProviders' resolving form needs one that is both.
 */
interface ConfigProvider {
    fun get(): Any?
}
