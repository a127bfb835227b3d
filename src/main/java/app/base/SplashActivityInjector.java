/*
 * A single-method interface through which an implementer injects the SplashActivity it is handed.
 */
package app.base;

import com.app.tgtg.activities.login.SplashActivity;

public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
