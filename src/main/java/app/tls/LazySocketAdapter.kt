/*
 * LazySocketAdapter stands in for a SocketAdapter that a factory builds only when the first
 * matching TLS socket arrives. Later calls reuse that adapter, and sockets that come before any
 * match get a null protocol and no configuration.
 */
package app.tls

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

class LazySocketAdapter(val factory: Factory) : SocketAdapter {

  /**
   * Once set, the delegate is reused for every later socket, including sockets the factory would
   * not match.
   */
  var delegate: SocketAdapter? = null

  /**
   * This reports support unconditionally, before any delegate exists.
   */
  override fun isSupported(): Boolean = true

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The check and the creation happen together under the lock, so concurrent calls create at
    // most one delegate. The delegated call runs outside the lock.
    val adapter = synchronized(this) {
      if (delegate == null && factory.matchesSocket(sslSocket)) {
        delegate = factory.createAdapter(sslSocket)
      }
      delegate
    }
    return adapter?.getSelectedProtocol(sslSocket)
  }

  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    val adapter = synchronized(this) {
      if (delegate == null && factory.matchesSocket(sslSocket)) {
        delegate = factory.createAdapter(sslSocket)
      }
      delegate
    }
    adapter?.configureTls(sslSocket, hostname, protocols)
  }

  interface Factory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
    fun createAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
