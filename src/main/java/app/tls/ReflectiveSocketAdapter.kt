/*
 * Reaches socket features outside the SSLSocket API by reflection on sslSocketClass. The four
 * Method handles are looked up once, when the adapter is built. Each call first checks that the
 * socket is an instance of that class, and otherwise does nothing or returns null.
 */
package app.tls

import javax.net.ssl.SSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/**
 * Configures the platform's SSL sockets of sslSocketClass through their own methods, found by
 * reflection: session tickets, the SNI hostname and the ALPN protocols.
 */
open class ReflectiveSocketAdapter(private val sslSocketClass: Class<in SSLSocket>) : SocketAdapter {

  /**
   * getDeclaredMethod finds only a method declared on sslSocketClass itself, unlike the inherited
   * lookups of getMethod below; construction throws if any lookup fails.
   */
  private val setUseSessionTickets = sslSocketClass.getDeclaredMethod("setUseSessionTickets", Boolean::class.javaPrimitiveType)
  private val setHostname = sslSocketClass.getMethod("setHostname", String::class.java)
  private val getAlpnSelectedProtocol = sslSocketClass.getMethod("getAlpnSelectedProtocol")
  private val setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", ByteArray::class.java)

  override fun isSupported(): Boolean = true

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocketClass.isInstance(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    if (!matchesSocket(sslSocket)) return null
    // When no protocol was negotiated the result is null; otherwise the bytes are read as UTF-8,
    // such as h2.
    val alpn = getAlpnSelectedProtocol.invoke(sslSocket) as ByteArray? ?: return null
    return String(alpn, Charsets.UTF_8)
  }

  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    if (!matchesSocket(sslSocket)) return
    setUseSessionTickets.invoke(sslSocket, true)
    if (hostname != null) setHostname.invoke(sslSocket, hostname)
    // ALPN takes the protocols as one byte array, with each name prefixed by its length.
    setAlpnProtocols.invoke(sslSocket, Platform.concatLengthPrefixed(protocols))
  }
}
