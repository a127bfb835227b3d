// Stand-in for Google Play's in-app review service, part of the Play Store app (com.android.vending),
// which a test device does not have. Play Core's ReviewManager binds to it by BIND_INTENT and asks it
// for a review; the service answers with the confirmation intent that launchReviewFlow then hands to
// Play Core's dialog activity. Play Core names the service's interface and its callback by short
// names: `ac` (IInAppReviewService) and `ae` (IInAppReviewServiceCallback).
package com.google.android.finsky.inappreviewservice

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.google.android.play.core.internal.ac
import com.google.android.play.core.internal.ae

/** The service's binder, as a device hands it to the app that binds to the service. */
class InAppReviewService(private val context: Context) : Binder(), ac {
    init {
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewService")
    }

    override fun asBinder(): IBinder = this

    /** requestInAppReview: the asking app's package, Play Core's version, and the callback to answer. */
    override fun c(packageName: String?, extras: Bundle?, callback: ae?) {
        val review = Intent(Intent.ACTION_VIEW).setPackage(COMPONENT.packageName)
        val confirmation = PendingIntent.getActivity(context, 0, review, PendingIntent.FLAG_IMMUTABLE)
        callback?.b(Bundle().apply { putParcelable("confirmation_intent", confirmation) })
    }

    companion object {
        /** What Play Core binds to. */
        val BIND_INTENT: Intent get() = Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending")
        val COMPONENT = ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService")
    }
}
