package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.user.response.ListOrders

/**
 * The active and inactive order lists have the shape of ListOrders: current_time, has_more, orders.
 */
typealias OrderListResult = ListOrders
