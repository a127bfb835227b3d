package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import activity.BaseHiltActivity
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.VelraTixActivity

/** The extra under which HiddenStoresActivity passes the long-pressed store to the scanner. */
const val INTENT_KEY_HIDDEN_STORE = "hiddenStore"

/**
 * Stand-in for the camera QR scanner (a camera is a device this build has no use of): the code a
 * scan would read is entered here, then handed to the unlock screen as its "code" extra. The
 * unlock screen's RESULT_OK is passed on to the caller.
 */
class QRScannerActivity : BaseHiltActivity() {
    private val unlockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qr_scanner_activity)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btnScanned).setOnClickListener {
            onCodeScanned(findViewById<EditText>(R.id.scannedCode).text.toString())
        }
    }

    /** Opens the unlock screen with the scanned code. */
    fun onCodeScanned(code: String) {
        unlockLauncher.launch(Intent(this, VelraTixActivity::class.java).putExtra("code", code))
    }
}
