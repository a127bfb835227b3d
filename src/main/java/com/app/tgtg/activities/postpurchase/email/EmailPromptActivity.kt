/*
 * Hosts the post-purchase email prompt. A ConfirmationFragment serves as the view, an
 * EmailPromptPresenter is built from intent extras, and the view's root becomes the content.
 * onCreate must create both the view and the presenter before onAttachedToWindow and onResume use
 * them. EntryUser.instance is saved to the instance state under "entryUser" and restored from it,
 * so it survives recreation.
 */
package com.app.tgtg.activities.postpurchase.email

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import com.app.tgtg.R
import app.model.EntryUser
import app.postpurchase.email.ConfirmationFragment
import app.postpurchase.email.EmailPromptModel
import app.postpurchase.email.EmailPromptPresenter
import app.ui.callbacks.InsetsAwareActivity
import j0.ReceiptInteractor
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker

open class EmailPromptActivity : InsetsAwareActivity() {

    lateinit var presenter: EmailPromptPresenter

    lateinit var view: ConfirmationFragment

    /**
     * Enabled from the start. A back press closes the screen with a left-to-right slide instead of
     * the default handling.
     */
    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    /**
     * Forwards the attach to the view, which onCreate must already have set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        view.onAttachedToWindow()
    }

    //region Android lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = ConfirmationFragment(this)

        onBackPressedDispatcher.addCallback(backPressHandler)

        // On recreation, the saved EntryUser replaces the shared instance before the presenter is
        // built. If nothing was saved, the instance is left unchanged.
        savedInstanceState?.let {
            val parcelable = it.getParcelable<Parcelable>("entryUser")
            if (parcelable != null) {
                EntryUser.instance = parcelable as EntryUser
            }
        }

        // The receiptId extra is read twice: ReceiptInteractor gets it as is, possibly null, while
        // the presenter gets an empty string when it is missing. A missing destinations list
        // becomes an empty list.
        presenter = EmailPromptPresenter(
                view,
                EmailPromptModel(this),
                ReceiptInteractor(this, intent.getStringExtra("receiptId")),
                intent.getStringExtra("receiptId").orEmpty(),
                intent.getStringArrayListExtra("destinations") ?: ArrayList(),
                this
        )
        // The view and the presenter reference each other, so the link is set after both exist.
        view.setPresenter(presenter)

        setContentView(view.root)
        observeWindowInsets()
    }


    /**
     * The texts are set again and the screen event is logged on every resume, not only on the
     * first one.
     */
    override fun onResume() {
        super.onResume()
        presenter.view.setTitle(R.string.postpurchase_email_promt_title)
        presenter.view.setHint(R.string.postpurchase_email_promt_hint)
        presenter.view.setSkipBtnText(R.string.postpurchase_email_promt_skip_button)
        EventTracker.instance.logEvent2(AnalyticsEvent.SCREEN_POST_PURCHASE_EMAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressHandler.remove()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("entryUser", EntryUser.instance)
        super.onSaveInstanceState(outState)
    }
    //endregion
}
