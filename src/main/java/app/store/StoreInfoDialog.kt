/*
 * Shows one store's items in a dialog and keeps them current. onCreate builds a vertical column of
 * the name, the item rows and a cancel button. It draws the store it was given, then fetches that
 * store again in the caller's scope when it has an id, and redraws on the main thread. The store
 * field is the shared state: showStore reads it, and the name tap and each item row read it when
 * tapped, so they act on whichever version is current. A failed fetch leaves the first version on
 * screen.
 */
package app.store

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.Navigator
import com.app.tgtg.activities.storeview.StoreViewModel
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A store's items in a dialog (from a list or the map): the store as given is shown at once, then
 * refreshed from store/v4/{storeId} in [scope]. An item opens the item view; the store's name
 * opens the store view.
 */
class StoreInfoDialog(
    val activity: Activity,
    val title: String?,
    var store: StoreInformation,
    val scope: CoroutineScope,
    val displayType: String?,
    val openedFrom: String?
) : Dialog(activity) {

    /**
     * Leaves displayType null, so item rows open the item view with no entry type.
     */
    constructor(activity: Activity, title: String?, store: StoreInformation, scope: CoroutineScope, openedFrom: String?) :
        this(activity, title, store, scope, null, openedFrom)

    private val nameText = TextView(activity)
    private val itemsLayout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val close = Button(activity).apply { setText(android.R.string.cancel) }
        close.setOnClickListener { dismiss() }
        nameText.setOnClickListener {
            dismiss()
            Navigator.openStore(activity, store.store_id, openedFrom = openedFrom)
        }
        content.addView(nameText)
        content.addView(itemsLayout)
        content.addView(close)
        setContentView(content)
        showStore()
        // Without an id there is nothing to fetch, so the given store stays shown.
        val storeId = store.store_id ?: return
        scope.launch {
            try {
                val loaded = StoreViewModel.fetchStore(storeId)
                // The views are touched only on the main thread, whatever dispatcher the scope
                // runs on.
                withContext(Dispatchers.Main) {
                    store = loaded
                    showStore()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops when the scope is
                // cancelled, instead of being swallowed by the catch-all below.
                throw e
            } catch (e: Throwable) {
                // The store as given stays shown.
            }
        }
    }

    private fun showStore() {
        nameText.text = title ?: store.storeNameAndBranch
        // Clears the rows of the previous draw so that a refresh does not add them twice.
        itemsLayout.removeAllViews()
        for (item in store.items.orEmpty()) {
            val row = TextView(activity)
            row.text = item.information.name ?: item.displayName
            row.setOnClickListener {
                dismiss()
                Navigator.openItem(activity, item.information.itemId, enterFrom = displayType, openedFrom = openedFrom)
            }
            itemsLayout.addView(row)
        }
    }
}
