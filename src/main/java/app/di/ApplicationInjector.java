/*
 * Contract for a component that injects dependencies into the MainApplication instance.
 */
package app.di;

import com.app.tgtg.MainApplication;

public interface ApplicationInjector {
    void injectApplication(MainApplication mainApplication);
}
