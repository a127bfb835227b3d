/*
 * Opens the system app-details settings screen for this app, addressed by a package URI built from
 * the view's context. It is started for result with request code 223 from the Activity obtained by
 * casting f_2.b's result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.f_2

class OpenAppSettingsAction(
    private val view : GenericErrorView,
): (() -> Unit) {
    override fun invoke() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", view.context.packageName, null)
        }

        val activity = f_2.b(view.context) as Activity
        activity.startActivityForResult(intent, 223)
    }
}
