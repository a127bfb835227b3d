/*
 * Checks how Server builds its url. It uses https unless the server is both non-production and
 * without https, and it never includes the port. The tests also check a JSON round trip, and that
 * null JSON maps to null.
 */
package com.app.tgtg.model.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ServerTest {
    @Test
    fun urlIsHttpOnlyForANonProductionServerWithoutHttps() {
        assertEquals("https://backend.example", Server().url)
        assertEquals("http://127.0.0.1:8080", Server("Local", "127.0.0.1:8080", production = false, https = false).url)
        assertEquals("https://test.example", Server("Test", "test.example", production = false, https = true).url)
        // Production forces https even when https is false.
        assertEquals("https://prod.example", Server("Prod", "prod.example", production = true, https = false).url)
    }

    @Test
    fun portIsNeverAddedAndJsonRoundTrips() {
        val server = Server("Staging", "staging.example", production = false, https = true, port = 8443)
        assertEquals("https://staging.example", server.url)
        assertEquals(server, Server.fromJson(server.toJson()))
        assertNull(Server.fromJson(null))
    }
}
