// Stands in for play-services-auth's GoogleSignIn and GoogleSignInClient (play-services-auth is not
// served; GoogleSignInAccount and GoogleSignInOptions come with play-services-base). The sign-in
// intent asks Google Play services for an account; its answer carries the signed-in account, with
// its ID token, under the extra "googleSignInAccount", as Play services' own answer does.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val EXTRA_ACCOUNT = "googleSignInAccount"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity, options)

    /** The account the sign-in answered with; fails with status 12501 (cancelled) without one. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = data?.getParcelableExtra<GoogleSignInAccount>(EXTRA_ACCOUNT)
        return if (account != null) Tasks.forResult(account) else Tasks.forException(ApiException(Status(12501)))
    }
}

class GoogleSignInClient(private val activity: Activity, val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
            .setPackage("com.google.android.gms")
            .putExtra("config", options)

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}
