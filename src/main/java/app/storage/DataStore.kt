package app.storage

import android.content.Context
import di.ScopedValue
import java.io.File

/** A store in a folder of the app's external files, as app.binding.DataStoreFactory's factory form builds it. */
class DataStore(
    val folder: File?,
    val config: StoreConfig,
    val context: Context,
    val cacheSettings: CacheSettings,
    val scopedContext: ScopedValue,
) {
    /** DataStoreFactory reads the companion (DataStore.DEFAULT) before it builds a store. */
    companion object DEFAULT
}

class StoreConfig

class CacheSettings

/** Hands out the Context a store is made in. */
interface ContextProvider {
    val context: Context
}
