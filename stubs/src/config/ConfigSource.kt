// Stands in for a DataDome SDK internal (not served) whose deferred lookups app.risk.BoundListener and
// app.messaging.BraintreeCallback run: the provider that resolves a result.
package config

import api.ApiResult

class ConfigSource(@JvmField val provider: Provider) {
    fun interface Provider {
        fun resolve(result: ApiResult): Any?
    }
}
