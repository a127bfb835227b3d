package com.app.tgtg.model.remote.discover.request

/**
 * Fixed values the discover request sends: the experiment group and whether the server should
 * answer in debug mode.
 */
enum class DiscoverRequestConstants(val value: Any) {
    EXPERIMENT("DEFAULT"),
    DEBUG_MODE(false)
}
