/*
 * Builds a scrolling column in code, holding the store name, the address view, the contact view
 * and an item list. It then observes StoreViewModel and asks it to load. Each store the view model
 * publishes is drawn by showStore, which rebinds the address and contact views and rebuilds the
 * item rows. A reported failure shows a toast and closes the screen.
 */
package com.app.tgtg.activities.storeview

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import activity.BaseHiltActivity
import app.navigation.Navigator
import app.storeview.StoreAddressView
import app.storeview.StoreContactView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

/**
 * A store: its name, address (with directions), contact details and the items it offers; an item
 * opens the item view.
 */
class StoreViewActivity : BaseHiltActivity() {

    /**
     * Scoped to this activity by viewModels(), so it and the store it holds outlive configuration
     * changes.
     */
    val viewModel: StoreViewModel by viewModels()
    lateinit var storeName: TextView
    lateinit var addressView: StoreAddressView
    lateinit var contactView: StoreContactView
    lateinit var itemsLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        storeName = TextView(this)
        addressView = StoreAddressView(this)
        contactView = StoreContactView(this)
        itemsLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(storeName)
        content.addView(addressView)
        content.addView(contactView)
        content.addView(itemsLayout)
        setContentView(ScrollView(this).apply { addView(content) })

        // Can fire twice: once for a store passed in the saved state, and again when the fetched
        // store arrives. showStore must therefore tolerate being run again.
        viewModel.store.observe(this, Observer { showStore(it) })
        // failed is nullable here. Only an explicit true closes the screen, so the false posted
        // when a given store has no id keeps it open.
        viewModel.loadFailed.observe(this, Observer { failed ->
            if (failed == true) {
                Toast.makeText(this, R.string.item_view_error_on_load_store, Toast.LENGTH_SHORT).show()
                finish()
            }
        })
        viewModel.loadStore()
    }

    fun showStore(store: StoreInformation) {
        storeName.text = store.storeNameAndBranch
        addressView.bind(store)
        contactView.bind(store)
        // Drops rows from an earlier call; without it, the fetched store's items would be added
        // below those of the store first shown.
        itemsLayout.removeAllViews()
        // A null item list draws no rows.
        for (item in store.items.orEmpty()) {
            val row = TextView(this)
            // Uses displayName when the item information has no name.
            row.text = item.information.name ?: item.displayName
            row.setOnClickListener {
                // Tags the opened item with where it was entered from, this store screen.
                Navigator.openItem(this, item.information.itemId, enterFrom = "STORE", openedFrom = "Screen_Store")
            }
            itemsLayout.addView(row)
        }
    }
}
