package com.app.tgtg

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.di.ApplicationComponent
import app.base.saveLoginResponse
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The program's own Application as Robolectric runs it in tests (it picks "Test" + the manifest's
 * class by name): before MainApplication.onCreate reads the server setting, a server stand-in is
 * started on this machine and the setting points at it.
 */
open class TestMainApplication : MainApplication() {
    lateinit var server: StubServer

    override fun onCreate() {
        // On a device an application's process is named after its package; Robolectric leaves the name unset with this
        // manifest (its application meta-data), and WorkManager then runs nothing, taking this for another process.
        applicationInfo.processName = applicationInfo.processName ?: packageName
        // Android creates the manifest's content providers before the Application's onCreate (the Facebook SDK starts in
        // its FacebookInitProvider); Robolectric leaves them out.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        server = StubServer().start()
        val local = Server("Local", "127.0.0.1:${server.port}", production = false, https = false)
        getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE).edit()
            .putString("currentServer", local.toJson()).commit()
        super.onCreate()
        // Each test is a new process: WorkManager starts afresh for this Application, as on a device,
        // not bound to an earlier test's, whose screens still observe their work.
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, workManagerConfiguration))
    }

    override fun onTerminate() {
        // The process ends: its shared coroutine scope (the impressions timer's sends) and its work stop with it.
        (generatedComponent() as ApplicationComponent).get(CoroutineScope::class.java).cancel()
        WorkManager.getInstance(this).cancelAllWork()
        server.stop()
        super.onTerminate()
    }

    /** A user of [country] signed up and logged in through the server stand-in, saved by the code the log-in screen saves it with. */
    fun logIn(email: String, country: String = "DK") = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        api.signUpByEmail(SignUpByEmailRequest(email = email, countryId = country))
        val mail = server.lastLoginMail(email)!!
        val login = api.authByPin(AuthByRequestPinRequest(email = email, requestPin = mail.pin, requestPollingId = mail.pollingId))
        saveLoginResponse(login)
    }

    /** Starts the activity of [intent] as Android does, then each activity it starts in turn; gives the last. */
    fun follow(intent: Intent): Activity {
        var next: Intent? = intent
        var activity: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            ShadowLooper.idleMainLooper()
            next = shadowOf(activity).nextStartedActivity
        }
        return activity!!
    }

    /** The launcher activity from the manifest's MAIN/LAUNCHER intent, followed as [follow] does. */
    fun start(): Activity = follow(packageManager.getLaunchIntentForPackage(packageName)!!)
}
