package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.async.Select
import com.app.tgtg.activities.login.SplashActivity
import deeplink.DeepLinkParser
import java.util.concurrent.Executors

/**
 * Where the app's links open. A link the app knows starts the app at its screen (the start reads
 * it as "DeepLinkPayload"); another web link is a tracked or shortened one, whose redirect target
 * is opened instead (action 2 of [Select]); anything else just starts the app.
 */
class TrackDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data
        val payload = link?.let { DeepLinkParser(it).payload }
        if (payload == null && link != null && (link.scheme == "http" || link.scheme == "https")) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(Select(link.toString(), 2, this))
            executor.shutdown()
            return
        }
        val start = Intent(this, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (payload != null) {
            start.putExtra("DeepLinkPayload", payload)
        }
        startActivity(start)
        finish()
    }
}
