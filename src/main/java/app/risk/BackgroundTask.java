/*
 * Runs one of three background jobs chosen by the type given at construction. Type 0 delegates to
 * ScheduledWork.execute, 1 loads app-event metadata rules from the fetched app settings and then
 * turns the metadata indexer on, and every other value turns the integrity manager on and sets its
 * sampling flag from a gatekeeper. Jobs other than 0 run inside nested CrashShieldHandler guards,
 * so a throwable is handed to the handler and run returns normally. Private library state is read
 * and written by reflection on the names written in the code, so a missing name throws and lands
 * in the nearest guard.
 */
package app.risk;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.aam.MetadataRule;
import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state but the job type, so one instance can be posted and run any number of times with
 * the same effect each time.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Only 0 and 1 are named cases; any other value, negative ones included, selects the integrity
     * job.
     */
    public final int type;

    public BackgroundTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScheduledWork.execute();
                return;
            case 1:
                {
                    MetadataIndexer rulesManagerInstance = MetadataIndexer.INSTANCE;
                    // Guards exist at class and instance level; a failure is passed to CrashShieldHandler
                    // instead of escaping the task.
                    if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer.class)) {
                        try {
                            Context context = FacebookSdk.getApplicationContext();
                            AttributionIdentifiers cachedIds = AttributionIdentifiers.cachedIdentifiers;
                            AttributionIdentifiers ids = AttributionIdentifiers.getAttributionIdentifiers(context);
                            // A null result counts as not limited, so work proceeds; only a
                            // tracking-limited device skips both rule loading and enabling the
                            // indexer.
                            if (!(ids != null && ids.isTrackingLimited())) {
                                MetadataIndexer rulesManager = MetadataIndexer.INSTANCE;
                                if (!CrashShieldHandler.isObjectCrashing(rulesManager)) {
                                    try {
                                        FetchedAppSettingsManager settingsStore = FetchedAppSettingsManager.INSTANCE;
                                        // A null settings object skips rule loading, but control
                                        // still reaches the enabling step below.
                                        FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false);
                                        if (settings != null) {
                                            String rulesJson = settings.getRawAamRules();
                                            if (rulesJson != null) {
                                                try {
                                                    // The store is cleared before the JSON is parsed, so
                                                    // malformed rules leave it empty rather than stale.
                                                    // The rule set and its parser are private in the library.
                                                    Field rules = MetadataRule.class.getDeclaredField("rules");
                                                    rules.setAccessible(true);
                                                    ((java.util.Set<?>) rules.get(null)).clear();
                                                    Method parse = MetadataRule.Companion.class.getDeclaredMethod("constructRules", JSONObject.class);
                                                    parse.setAccessible(true);
                                                    // The JSON string is parsed before invoke, so a
                                                    // malformed string throws a JSONException caught
                                                    // just below; an exception thrown inside
                                                    // constructRules arrives wrapped in
                                                    // InvocationTargetException and goes to the inner
                                                    // Throwable guard instead.
                                                    parse.invoke(MetadataRule.Companion, new JSONObject(rulesJson));
                                                } catch (JSONException ignored) {
                                                    // malformed rules are ignored
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        // Reported against the indexer instance rather than the
                                        // class, and control continues to the enabling step.
                                        CrashShieldHandler.handleThrowable(e, rulesManager);
                                    }
                                }
                                // Set even if settings were missing, the rules failed to parse or
                                // the inner guard skipped loading.
                                // The indexer's enabled flag is private in the library.
                                Field enabled = MetadataIndexer.class.getDeclaredField("enabled");
                                enabled.setAccessible(true);
                                // A null receiver sets the static flag; if the field lookup fails,
                                // the outer guard catches it and the indexer stays as it was.
                                enabled.setBoolean(null, true);
                            }
                        } catch (Throwable e) {
                            // Covers the context lookup, the identifier lookup and the enabling
                            // reflection.
                            CrashShieldHandler.handleThrowable(e, MetadataIndexer.class);
                        }
                    }
                    return;
                }
            default:
                {
                    ModelManager integrityManager = ModelManager.INSTANCE;
                    // The outer guard is keyed on ModelManager while the inner one is keyed on
                    // IntegrityManager; if either class is marked crashing, the job does nothing.
                    if (!CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
                        try {
                            IntegrityManager sampling = IntegrityManager.INSTANCE;
                            if (!CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
                                try {
                                    // Enabled is set before the gatekeeper lookup; if that lookup
                                    // throws, it stays true and sampleEnabled keeps its old value.
                                    // Both flags are private in the library.
                                    Field enabled = IntegrityManager.class.getDeclaredField("enabled");
                                    enabled.setAccessible(true);
                                    enabled.setBoolean(null, true);
                                    FetchedAppGateKeepersManager gateKeepers = FetchedAppGateKeepersManager.INSTANCE;
                                    Field sampleEnabled = IntegrityManager.class.getDeclaredField("isSampleEnabled");
                                    sampleEnabled.setAccessible(true);
                                    // The sampling flag takes whatever boolean the gatekeeper
                                    // lookup returns for the current app id.
                                    sampleEnabled.setBoolean(null, FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false));
                                } catch (Throwable e) {
                                    CrashShieldHandler.handleThrowable(e, IntegrityManager.class);
                                }
                            }
                        } catch (Throwable e) {
                            // Reached only by throwables from the inner guard check or its
                            // handler, since the inner block catches everything it runs.
                            CrashShieldHandler.handleThrowable(e, ModelManager.class);
                        }
                    }
                    return;
                }
        }
    }
}
