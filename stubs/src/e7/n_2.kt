// Stands in for Amplitude's setUserId runnable under its short name e7.n_2(client, client, userId).
package e7

class n_2(private val client: g, @Suppress("UNUSED_PARAMETER") owner: g, private val userId: String?) : Runnable {
    override fun run() {
        client.userId = userId
    }
}
