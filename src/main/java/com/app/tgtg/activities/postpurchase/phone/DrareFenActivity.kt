/*
 * Hosts the post-purchase phone screen as a thin shell that builds a view and a presenter, then
 * forwards window attachment and the country prefix to the view. The presenter gets the view, a
 * model, a navigator holding the receipt id, the destinations list and this activity. The shared
 * EntryUser instance is saved with the instance state and restored on recreation. Leaving by back
 * sets the show flag in PrefsStore to true before finishing.
 */
package com.app.tgtg.activities.postpurchase.phone

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.callbacks.DrareFenNavigator
import app.model.EntryUser
import app.drarefen.DrareFenModel
import app.drarefen.DrareFenPresenter
import app.drarefen.DrareFenView
import app.prefs.PrefsStore
import app.settings.UserDataManager
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.R

open class DrareFenActivity : InsetsAwareActivity() {
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            PrefsStore.setShowDrareFen(true)
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }


    lateinit var presenter: DrareFenPresenter
    lateinit var view: DrareFenView

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        view.onAttachedToWindow()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = DrareFenView(this)

        onBackPressedDispatcher.addCallback(backPressedCallback)

                // Replaces the shared EntryUser only when saved state exists and holds one. On a
                // fresh start the current instance is left as it is.
                savedInstanceState
                ?.getParcelable<EntryUser>("entryUser")
                ?.let { EntryUser.instance = it }

        presenter = DrareFenPresenter(
            view,
            DrareFenModel(this),
            DrareFenNavigator(this,
                intent.getStringExtra("receiptId")),
            intent.getStringArrayListExtra("destinations") ?: ArrayList(), this
        )
        view.setPresenter(presenter)
        setContentView(view.root)
        observeWindowInsets()

    }

    final override fun onSaveInstanceState(outSate: Bundle) {
        outSate.putParcelable("entryUser", EntryUser.instance)
        super.onSaveInstanceState(outSate)
    }

    final override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    final override fun onResume() {
        super.onResume()

        // The !! throws if the current user has no country code suggestion. The prefix is
        // reapplied on every resume.
        UserDataManager.instance.currentUser()
                .phoneCountryCodeSuggestion!!
                .let { view.setPhonePrefixCountry(it) }
    }
}
