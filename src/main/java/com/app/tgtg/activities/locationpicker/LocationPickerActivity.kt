package com.app.tgtg.activities.locationpicker

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.locationpicker.LocationPickerFragment

/**
 * Hosts the location picker. It finishes with RESULT_OK once a location is chosen, and with
 * RESULT_CANCELED when closed.
 */
class LocationPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, LocationPickerFragment())
                .commit()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x7f0b_1001
    }
}
