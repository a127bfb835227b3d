/*
 * A socket adapter factory built on ReflectiveSocketAdapter, which receives only the socket class;
 * the factory and parameter classes are accepted but not passed on.
 */
package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectiveSocketAdapterFactory(
  sslSocketClass: Class<in SSLSocket>,
  sslSocketFactoryClass: Class<in SSLSocketFactory>,
  paramClass: Class<*>,
) : ReflectiveSocketAdapter(sslSocketClass)
