/*
 * A click handler on an error view that asks the hosting activity for fine location permission. It
 * then passes the hasAskedForLocation key and true, together with the app settings store, to
 * e_2.e.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.datastore.preferences.protobuf.e_2
import app.prefs.PrefsStore
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.f_2

class RequestLocationPermissionAction(private val view: GenericErrorView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        run {
            val activity = f_2.b(view.context) as Activity
            // The request is asynchronous, and 201 is the request code that the activity's
            // permission result callback receives.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                201
            )

            e_2.e(
                PrefsStore.appsettings, "hasAskedForLocation", true
            )
        }
    }
}
