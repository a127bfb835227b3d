/*
 * Builds a DataStore on demand from seven injected providers. get pulls a folder name, a store
 * config, the Android context, cache settings and a scoped value, then creates a new store rooted
 * in the app's external files directory. The providers are kept as Object fields and cast back to
 * their interfaces on each call. That lets a second constructor reuse the same fields to hold
 * layout views instead.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.io.File;

import app.storage.CacheSettings;
import app.storage.ContextProvider;
import app.storage.DataStore;
import app.storage.StoreConfig;
import di.ConfigProvider;
import di.Provider;
import di.Providers;
import di.ScopedValue;
import domain.TelemetrySettings;
import domain.UserSession;

public final class DataStoreFactory implements Provider {

    public final Object fileNameProvider;

    public final Object configProvider;

    public final Object sessionProvider;

    public final Object contextProvider;

    public final Object settingsProvider;

    public final Object scopeProvider;

    public final Object telemetryProvider;

    public DataStoreFactory(Provider fileNameProvider, ConfigProvider configProvider, Provider sessionProvider, ContextProvider contextProvider,
                            Provider settingsProvider, Provider scopeProvider, Provider telemetryProvider) {
        this.fileNameProvider = fileNameProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.scopeProvider = scopeProvider;
        this.telemetryProvider = telemetryProvider;
    }

    /**
     * Each call reads every provider afresh and returns a new DataStore, and this class keeps no
     * store between calls.
     */
    @Override
    public Object get() {
        String storageFolder = (String) ((Provider) fileNameProvider).get();
        StoreConfig config = (StoreConfig) ((ConfigProvider) configProvider).get();
        UserSession session = (UserSession) ((Provider) sessionProvider).get();
        Context context = ((ContextProvider) contextProvider).getContext();
        CacheSettings cacheSettings = (CacheSettings) ((Provider) settingsProvider).get();
        // Providers.scoped receives the scope provider itself rather than a value taken from it,
        // so the store gets the wrapper.
        ScopedValue scopedContext = Providers.scoped((Provider) scopeProvider);
        TelemetrySettings telemetrySettings = (TelemetrySettings) ((Provider) telemetryProvider).get();
        Object storeDefault = DataStore.DEFAULT;
        // A null folder name roots the store directly in getExternalFilesDir(null). A name such as
        // "cache" roots it in new File(externalFilesDir, "cache"). The child directory is only
        // named here, not created on disk.
        return new DataStore((storageFolder != null) ? new File(context.getExternalFilesDir(null), storageFolder) : context.getExternalFilesDir(null),
                config, context, cacheSettings, scopedContext);
    }

    /**
     * Reuses the provider fields to hold layout views. get must not be called on
     * instances built this way.
     */
    public DataStoreFactory(ConstraintLayout fileNameProvider, View settingsProvider, ConstraintLayout configProvider,
                            TextView scopeProvider, ConstraintLayout sessionProvider, ConstraintLayout contextProvider,
                            Guideline telemetryProvider) {
        this.fileNameProvider = fileNameProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.scopeProvider = scopeProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.telemetryProvider = telemetryProvider;
    }
}
