// Stands in for the DataDome SDK (not served): its event kinds (a_2), each making an event for a source.
package co.datadome.sdk

class DataDomeSDK {
    enum class a_2(val code: Int, val message: String) {
        NULL_CONTEXT(504, "Empty application context.");

        fun a(source: String): DataDomeEvent = DataDomeEvent(code, message, source)
    }
}
