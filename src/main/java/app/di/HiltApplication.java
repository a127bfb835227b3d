package app.di;

import android.app.Application;

import app.prefs.PrefsStore;
import com.app.tgtg.MainApplication;

import components.ComponentSource;

/**
 * Base of the Application: owns the application component and fills the Application's fields
 * from it before onCreate runs.
 */
public abstract class HiltApplication extends Application implements ComponentSource {

    private final Object componentLock = new Object();
    private volatile ApplicationComponent component;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ApplicationComponent(this);
                }
            }
        }
        return component;
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // What the component builds may read the preference files at once (EventRepository's first
            // impressions tick), before MainApplication.onCreate assigns them.
            PrefsStore.Companion.open(this);
            ((ApplicationInjector) generatedComponent()).injectApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
