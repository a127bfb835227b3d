/*
 * Action with no arguments, bound to an opt-in activity that supplies the package name, the uid
 * and the launching context.
 */
package optin

import android.content.Intent
import com.app.tgtg.activities.login.optin.OptInActivity

class OptInOpenSettingsAction(
    private val activity: OptInActivity
) : () -> Unit {
    // Opens the system notification settings of this app
    override fun invoke() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", activity.packageName)
        // Both the older app_package and app_uid pair and the android.provider package extra are
        // sent, so settings screens on different platform versions can identify this app.
        intent.putExtra("app_uid", activity.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
        activity.startActivity(intent)
    }
}
