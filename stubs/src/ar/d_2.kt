// Stands in for okhttp3.Callback under its minified name (c = onFailure), as editdata.PhoneNumberUpdater
// calls it.
package ar

import okhttp3.Call

interface d_2 {
    fun c(call: Call, e: Throwable)
}
