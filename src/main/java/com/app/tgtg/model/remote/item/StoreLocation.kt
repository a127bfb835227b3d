package com.app.tgtg.model.remote.item

/**
 * A store's location has the same shape as a pickup location: address, information and coordinates.
 */
typealias StoreLocation = PickupLocation
