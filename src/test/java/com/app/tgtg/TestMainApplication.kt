package com.app.tgtg

import android.content.Context
import com.app.tgtg.model.remote.Server
import stubserver.StubServer

/**
 * The program's own Application as Robolectric runs it in tests (it picks "Test" + the manifest's
 * class by name): before MainApplication.onCreate reads the server setting, a server stand-in is
 * started on this machine and the setting points at it.
 */
class TestMainApplication : MainApplication() {
    lateinit var server: StubServer

    override fun onCreate() {
        server = StubServer().start()
        val local = Server("Local", "127.0.0.1:${server.port}", production = false, https = false)
        getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE).edit()
            .putString("currentServer", local.toJson()).commit()
        super.onCreate()
    }

    override fun onTerminate() {
        server.stop()
        super.onTerminate()
    }
}
