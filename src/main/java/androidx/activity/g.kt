/*
 * Runs one of fourteen actions chosen by kind, each on a target cast to the type that branch
 * needs, with any kind above 12 delivering an event to an EventHub.Subscriber. The longest branch,
 * kind 2, builds emoji metadata from a fetched font on whatever thread runs it. It hands the
 * result or the failure to loader.h, and reads loader.h under the loader.d lock each time. Other
 * branches start view animations, show the keyboard, or forward to screens and components. A
 * mismatched kind and target throws ClassCastException when run executes.
 */
package androidx.activity

import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.l_2
import androidx.emoji2.text.m_2
import androidx.emoji2.text.n_2
import androidx.lifecycle.viewModelScope
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.adyen.checkout.components.base.BasePaymentComponent
import com.adyen.checkout.components.base.ComponentStateNotifier
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import app.ui.callbacks3.DismissablePopup
import events.EventHub
import itemview.ItemViewRunnable
import java.util.Collections
import kotlinx.coroutines.launch
import listeners.AnimationCallbacks
import listing.ListingSource
import androidx.core.os.TraceCompat
import app.postpurchase.email.ConfirmationFragment
import purchase.RevealViewsAction
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import work.QueuedWork

class g(
    val kind: Int,
    val target: Any,
) : Runnable {
    
    override fun run() {
        when (kind) {
            0 -> h_2.a(target as h_2)
            
            1 -> QueuedWork.process(target as QueuedWork)
            
            2 -> {
                // Loads the emoji font and passes the metadata (or the failure) to the pending callback
                val loader = target as l_2.b_2
                // If loader.h is already null no one is waiting for a result, so the font work is
                // skipped entirely.
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val fontResult = loader.d()
                    // Any nonzero resultCode becomes an exception that the catch below routes to
                    // loader.h?.a like other failures; for example, resultCode 1 gives the message
                    // "fetchFonts result is not OK. (1)".
                    if (fontResult.resultCode != 0) {
                        if (fontResult.resultCode == 2) {
                            synchronized(loader.d) {}
                        }
                        throw RuntimeException("fetchFonts result is not OK. (" + fontResult.resultCode + ")")
                    }
                    // Two nested trace sections are each closed by their own finally, so the trace
                    // stays balanced even when typeface creation, mapping or metadata parsing
                    // throws.
                    val metadataRepo = try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCompat.createFromFontInfo(loader.a, null, arrayOf(fontResult), 0)
                        val byteBuffer = TypefaceCompatUtil.mmap(loader.a, null, fontResult.uri)
                        // Both the typeface and the memory-mapped buffer of the font file are
                        // required; if either is missing, the failure path is taken.
                        if (byteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                            n_2(typeface, m_2.a(byteBuffer))
                        } finally {
                            TraceCompat.endSection()
                        }
                    } finally {
                        TraceCompat.endSection()
                    }
                    // loader.h is read again under the lock instead of reusing the first check,
                    // and the safe call skips delivery if it is null by then.
                    synchronized(loader.d) {
                        loader.h?.b(metadataRepo)
                    }
                    // loader.b() runs after both the success and failure paths, outside the lock.
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(t)
                    }
                    loader.b()
                }
            }
            
            3 -> {
                target as ListingSource
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            
            // The body of the component's private state-change lambda; notifyStateChanged runs it.
            4 -> ComponentStateNotifier.notifyStateChanged(target as BasePaymentComponent<*, *, *, *>)
            
            // Moves the embedded checkout to step 2.
            5 -> (target as EmbeddedCheckoutFragment).goToStep(2)
            
            6 -> {
                val layout = target as ConstraintLayout
                // After a 3000 ms delay the layout fades out over 400 ms while moving 40 px up;
                // the end action runs only if the animation ends normally, not if it is cancelled.
                with(layout.animate()) {
                    setDuration(400)
                    alpha(0f)
                    translationY(-40f)
                    startDelay = 3000
                    withEndAction(ItemViewRunnable(layout, 0))
                    start()
                }
            }
            
            7 -> {
                val f = target as ConfirmationFragment
                // Making the field focusable in touch mode first lets requestFocus succeed while
                // the device is in touch mode.
                f.binding.emailInput.isFocusableInTouchMode = true
                f.binding.hintText.text = f.hostActivity.getString(R.string.postpurchase_email_promt_hint)
                f.binding.emailInput.requestFocus()
                // A null input method service means the keyboard is simply not shown.
                val imm = f.context.getSystemService("input_method")
                    as InputMethodManager?
                imm?.showSoftInput(f.binding.emailInput, InputMethodManager.SHOW_IMPLICIT)
            }
            
            8 -> {
                val activity = target as PurchaseSuccessActivity
                val binding = activity.binding
                val actionView = binding.image
                // The image fades in over 200 ms while the scale animation runs alongside it.
                actionView.animate().alpha(1f).setDuration(200)
                // Scales from 0.4 to 0.9 horizontally and 0.5 to 1.2 vertically around a pivot at
                // 50% width and 80% height of the view itself; fillAfter keeps the final scale
                // after the 300 ms end.
                with(ScaleAnimation(0.4f, 0.9f, 0.5f, 1.2f, 1, 0.5f, 1, 0.8f)) {
                    duration = 300
                    fillAfter = true
                    setAnimationListener(AnimationCallbacks(null, RevealViewsAction(binding), 5))
                    actionView.startAnimation(this)
                }
                // The four views fade in one after another, with start delays of 800, 1100, 1400
                // and 1700 ms and 300 ms each.
                arrayOf(binding.description, binding.tvHashTag, binding.sharingLayout, binding.btnNegative)
                    .forEachIndexed { index, view ->
                        view.animate().alpha(1f)
                            .setDuration(300)
                            .setStartDelay(800L + index * 300L)
                    }
            }
            
            9 -> target as BrowseBucketActivity
            
            10 -> with(target as ContactUsActivity) {
                val order = viewModel.order
                // The order update is launched only when both the order and its id are non-null;
                // launch does not wait, so closeScreen runs straight away.
                order?.orderId?.let { orderId ->
                    val model = viewModel
                    model.viewModelScope.launch {
                        model.updateOrder(orderId)
                    }
                }
                MainActivity.refreshOnResume = true
                closeScreen()
            }
            
            // If there is no pending action, nothing happens.
            11 -> (target as DismissablePopup).pendingAction?.run()
            
            12 -> AutoRefundActivity.showRefundDialog(target as AutoRefundActivity, 1)
            
            else -> (target as EventHub.Subscriber).onEvent()
        }
    }
}
