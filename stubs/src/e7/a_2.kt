// Stands in for Amplitude.getInstance(name) (com.amplitude:android-sdk) under its short name
// e7.a_2.a: one client per instance name.
package e7

object a_2 {
    private val clients = HashMap<String, g>()

    fun a(name: String): g = synchronized(clients) { clients.getOrPut(name) { g(name) } }
}
