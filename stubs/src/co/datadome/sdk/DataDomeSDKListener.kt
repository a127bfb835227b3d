// Stands in for the DataDome SDK (not served): the app's listener for SDK errors.
package co.datadome.sdk

interface DataDomeSDKListener {
    fun onError(code: Int, message: String)
}
