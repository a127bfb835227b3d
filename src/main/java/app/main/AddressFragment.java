package app.main;

import android.content.Context;

import app.settings.AppSettingsManager;

/**
 * Gives the one AppSettingsManager, bound to the application context.
 */
public final class AddressFragment {
    private AddressFragment() {
    }

    public static AppSettingsManager create(Context context) {
        AppSettingsManager manager = AppSettingsManager.Companion.getInstance();
        manager.setContext(context.getApplicationContext());
        return manager;
    }
}
