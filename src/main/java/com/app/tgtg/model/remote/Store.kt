/*
 * Gives the store information model the shorter name Store.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.StoreInformation

typealias Store = StoreInformation
