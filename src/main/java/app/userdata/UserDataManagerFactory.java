package app.userdata;

import android.content.Context;

import app.settings.UserDataManager;

/**
 * Gives the one UserDataManager, bound to the application context.
 */
public final class UserDataManagerFactory {
    private UserDataManagerFactory() {
    }

    public static UserDataManager create(Context context) {
        UserDataManager manager = UserDataManager.INSTANCE;
        manager.setContext(context.getApplicationContext());
        return manager;
    }
}
