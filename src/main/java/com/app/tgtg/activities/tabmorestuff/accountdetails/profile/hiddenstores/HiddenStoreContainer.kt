package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.parcelize.Parcelize

/** One row of the hidden stores list: an item of a store the user has hidden. */
@Parcelize
data class HiddenStoreContainer(val item: Item) : Parcelable
