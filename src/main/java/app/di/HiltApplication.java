package app.di;

import android.app.Application;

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
            ((ApplicationInjector) generatedComponent()).injectApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
