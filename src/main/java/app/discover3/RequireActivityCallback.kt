/*
 * Forces a logout through NetworkUtils with the fragment's activity each time it is invoked.
 */
package app.discover3

import app.auth3.NetworkUtils

class RequireActivityCallback(private val fragment: DiscoverFragment) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        NetworkUtils.forceLogout(fragment.requireActivity())
    }
}
