/*
 * Forwards host lifecycle callbacks to a map view and hands out its MapController asynchronously
 * through getMapAsync.
 */
package map

import android.os.Bundle

interface MapLifecycle {
    fun onCreate(savedInstanceState: Bundle?)
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle?)
    fun getMapAsync(callback: (MapController) -> Unit)
    fun onStart()
    fun onResume()
    fun onLowMemory()
    fun onPause()
    fun onStop()
}
