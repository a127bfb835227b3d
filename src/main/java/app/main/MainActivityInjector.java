/*
 * Declares one method, taking the MainActivity, for an implementer to fill.
 */
package app.main;

import com.app.tgtg.activities.main.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
