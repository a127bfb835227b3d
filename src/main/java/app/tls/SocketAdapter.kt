/*
 * Defines the operations each TLS socket adapter provides: whether it is supported, whether it
 * matches a socket, reading the selected protocol, and configuring TLS.
 */
package app.tls

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

interface SocketAdapter {

  fun isSupported(): Boolean

  fun matchesSocket(sslSocket: SSLSocket): Boolean

  /**
   * null stands for no selected protocol, which LazySocketAdapter also returns while it has no
   * delegate.
   */
  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
