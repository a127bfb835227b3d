package app.risk;

import android.content.Context;

import crash.CrashGuard;
import integrity.IntegrityManager;

import org.json.JSONException;
import org.json.JSONObject;

import rules.RulesManager;
import rules.RulesStore;
import sampling.IntegritySampling;
import sdk.SdkRuntime;
import settings.AdvertisingIds;
import settings.AppSettings;
import settings.AppSettingsStore;
import settings.GateKeepers;

/**
 * The type selects the job: 0 runs scheduled work, 1 loads rules, any other value sets integrity
 * sampling.
 */
public final class BackgroundTask implements Runnable {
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
                    RulesManager rulesManagerInstance = RulesManager.INSTANCE;
                    // Guards exist at class and instance level; a failure is passed to CrashGuard
                    // instead of escaping the task.
                    if (!CrashGuard.isCrashing(RulesManager.class)) {
                        try {
                            Context context = SdkRuntime.getContext();
                            AdvertisingIds cachedIds = AdvertisingIds.instance;
                            AdvertisingIds ids = AdvertisingIds.Loader.fetch(context);
                            // When tracking is limited, rules are not loaded and enabled is not
                            // set.
                            if (!(ids != null && ids.trackingLimited)) {
                                RulesManager rulesManager = RulesManager.INSTANCE;
                                if (!CrashGuard.isCrashing(rulesManager)) {
                                    try {
                                        AppSettingsStore settingsStore = AppSettingsStore.INSTANCE;
                                        AppSettings settings = AppSettingsStore.fetchSettings(SdkRuntime.getAppId(), false);
                                        if (settings != null) {
                                            String rulesJson = settings.rulesJson;
                                            if (rulesJson != null) {
                                                try {
                                                    // The store is cleared before the JSON is parsed, so
                                                    // malformed rules leave it empty rather than stale.
                                                    RulesStore.getRules().clear();
                                                    RulesStore.Parser.parse(new JSONObject(rulesJson));
                                                } catch (JSONException ignored) {
                                                    // malformed rules are ignored
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        CrashGuard.handle(rulesManager, e);
                                    }
                                }
                                // Set even if settings were missing, the rules failed to parse or
                                // the inner guard skipped loading.
                                RulesManager.enabled = true;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(RulesManager.class, e);
                        }
                    }
                    return;
                }
            default:
                {
                    IntegrityManager integrityManager = IntegrityManager.INSTANCE;
                    if (!CrashGuard.isCrashing(IntegrityManager.class)) {
                        try {
                            IntegritySampling sampling = IntegritySampling.INSTANCE;
                            if (!CrashGuard.isCrashing(IntegritySampling.class)) {
                                try {
                                    // Enabled is set before the gatekeeper lookup; if that lookup
                                    // throws, it stays true and sampleEnabled keeps its old value.
                                    IntegritySampling.enabled = true;
                                    GateKeepers gateKeepers = GateKeepers.INSTANCE;
                                    // The gatekeeper defaults to false when no value is known for
                                    // the app.
                                    IntegritySampling.sampleEnabled = GateKeepers.isEnabled("FBSDKFeatureIntegritySample", SdkRuntime.getAppId(), false);
                                } catch (Throwable e) {
                                    CrashGuard.handle(IntegritySampling.class, e);
                                }
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(IntegrityManager.class, e);
                        }
                    }
                    return;
                }
        }
    }
}
