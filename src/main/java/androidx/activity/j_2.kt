/*
 * Implements a callback that picks one of seven actions by kind and applies it to target; only
 * kinds 2 and 5 use the accepted value, as a MapSearchRequest and an Item. Kind 0 makes a back
 * dispatcher re-evaluate its callbacks on Android T and later. Kind 2 sets up the location picker
 * map and wires its listeners. Kind 5 and the fallback build confirmation popups, the latter for
 * switching the API server.
 */
package androidx.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.a0_2
import androidx.fragment.app.HideLocationSheetAction
import com.adyen.checkout.card.LocationSearchFocusListener
import com.adyen.checkout.card.LocationResultClickListener
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.item.response.Item
import network.ApiClient
import hiddenstores.UnhideStoreAction
import app.input.DebouncedTextWatcher
import app.input.ThrottledClickListener
import app.itemview.callbacks.ActionClickListener
import listeners.SearchTextWatcher
import locationpicker.ClearSearchAction
import locationpicker.LocationAction
import app.locationpicker.LocationPickerFragment
import app.map.MapSearchRequest
import androidx.core.os.BuildCompat
import app.postpurchase.email.ConfirmationFragment
import app.ui.ConfirmPopupBuilder
import app.ui.DebugPopUpWindow
import app.ui.DismissPopupAction
import app.ui.ServerSelectAction
import app.util.Callback

/**
 * Casting value to the wrong type for kind 2 or 5 throws ClassCastException inside accept.
 */
class j_2(
    val kind: Int,
    val target: Any,
) : Callback<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val dispatcher = target as OnBackPressedDispatcher
                // Below Android T this kind does nothing.
                if (BuildCompat.isAtLeastT()) {
                    // Adding and removing a disabled callback reruns the dispatcher's private
                    // update of its enabled callbacks and changes nothing else.
                    val probe = object : OnBackPressedCallback(false) {
                        override fun handleOnBackPressed() {}
                    }
                    dispatcher.addCallback(probe)
                    // Removing the probe straight after adding it leaves the dispatcher's callback
                    // list as it was.
                    probe.remove()
                }
            }
            
            1 -> {
                val activity = target as HowDoesItWorkActivity
                activity.showStep(1)
            }
            
            2 -> {
                val f = target as LocationPickerFragment
                val cameraOnUpdate = value as MapSearchRequest
                val locationPickerView = f.view
                // The map is set up from the request before any listeners are attached.
                locationPickerView.setupMap(cameraOnUpdate)
                val view = f.view
                // Text watchers stack with each addTextChangedListener call, so they are added
                // only once, guarded by listenersAdded. The click, item-click and focus listeners
                // below replace earlier ones, so they are reset on every call without duplicating.
                if (!view.listenersAdded) {
                    (view.findCachedViewById(R.id.searchField) as EditText)
                        .addTextChangedListener(
                            SearchTextWatcher(
                                ClearSearchAction(0, view),
                            ),
                        )
                    (view.findCachedViewById(R.id.searchField) as EditText)
                        .addTextChangedListener(
                            DebouncedTextWatcher(
                                a0_2(1, view),
                            ),
                        )
                    view.listenersAdded = true
                }
                (view.findCachedViewById(R.id.btnHideBottomSheet) as ImageView).setOnClickListener(
                    ThrottledClickListener(
                        HideLocationSheetAction(1, view),
                    ),
                )
                (view.findCachedViewById(R.id.locationList) as ListView).onItemClickListener = LocationResultClickListener(1, view)
                (view.findCachedViewById(R.id.searchField) as EditText).onFocusChangeListener = LocationSearchFocusListener(1, view)
                (view.findCachedViewById(R.id.tvUseCurrentLocationBtn) as Button).setOnClickListener(
                    ThrottledClickListener(
                        LocationAction(
                            view,
                            1,
                        ),
                    ),
                )
                (view.findCachedViewById(R.id.ibClose) as ImageButton)
                    .setOnClickListener(ActionClickListener(1, view))
            }
            
            3 -> (target as View).visibility = View.GONE
            
            4 -> (target as ConfirmationFragment).dismissListener.onDismiss()
            
            5 -> {
                val activity = target as HiddenStoresActivity
                val item = value as Item
                // All popup fields are set before build() is called; the positive action receives
                // both the activity and the chosen item.
                ConfirmPopupBuilder(activity).apply {
                    setDescription(R.string.hidden_stores_remove_popup)
                    setPositiveText(R.string.hidden_stores_remove_popup_yes)
                    positiveBackgroundRes = R.drawable.button_primary_warning_bg_states
                    setPositiveAction(UnhideStoreAction(activity, item))
                    setNegativeText(R.string.hidden_stores_remove_popup_no)
                    build()
                }
            }
            
            else -> (target as DebugPopUpWindow).let {
                // A default Server is created when none is set, so the non-null assertion below
                // does not throw on this path.
                if (ApiClient.server == null) {
                    ApiClient.server = Server()
                }
                val currentServer = ApiClient.server!!
                // The target server is looked up by the checked radio button's id; radioGroup must
                // be non-null, and a null servers makes the name show as null.
                val text = "You are changing from ${currentServer.name} to ${it.servers?.get(it.radioGroup!!.checkedRadioButtonId)?.name}"
                ConfirmPopupBuilder(it.activity).apply {
                    title = "Are you sure ?"
                    description = text
                    setPositiveText(android.R.string.yes)
                    setPositiveAction(ServerSelectAction(it))
                    setNegativeText(android.R.string.no)
                    // DismissPopupAction is used as the dismiss action, and the confirmed choice
                    // is handed to ServerSelectAction.
                    dismissAction = DismissPopupAction(it)
                    build()
                }
            }
        }
    }
}
