/*
 * A single-method interface through which an implementer injects the LoginActivity it is handed.
 */
package app.base;

import com.app.tgtg.activities.login.LoginActivity;

public interface LoginActivityInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
