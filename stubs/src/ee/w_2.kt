// Stands in for the Facebook SDK's FetchedAppSettingsManager callback under its short name (b_2.a() = onError).
package ee

object w_2 {
    fun interface b_2 {
        fun a()
    }
}
