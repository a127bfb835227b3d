/*
 * Runs one of sixteen actions on a target object, chosen by the integer kind given at
 * construction, so one Runnable class serves many callers. Each branch casts target to the type it
 * expects, so a kind paired with a target of another type throws ClassCastException when run. Any
 * kind outside 0 to 14 goes to the last branch. Most branches are a single call. Kind 3 diffs
 * semantics snapshots and emits events, kind 13 builds and sends an indexing request, and the
 * others toggle a preference, set padding, animate a card or start a share job.
 */
package androidx.activity

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.biometric.u
import androidx.biometric.z_2
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.c2_2
import androidx.compose.ui.platform.r_2
import androidx.recyclerview.widget.RecyclerView
import app.settings.UserDataManager
import app.discover3.SwitchUpdateListener
import app.model.UiAction
import app.impact.MoreStuffFragment
import app.prefs.PrefsStore
import app.purchasesuccess.share.ShareInstagramFeedJob
import app.orders.ui2.OrderRatingCard
import androidx.fragment.app.Fragment
import app.tasks.PendingTask
import app.manufacturer.ui.ItemListFragment
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import org.json.JSONArray
import java.util.Locale
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * kind and target are fixed at construction, and run() repeats the same action on every call; any
 * state lives in the target.
 */
class k_2(val kind: Int, val target: Any) : Runnable { override fun run() { when (kind) {
0 -> { (target as OnBackPressedDispatcher).onBackPressed() }
// This collapses the toolbar's expanded action view, if one is expanded.
1 -> { (target as Toolbar).collapseActionView() }
// Kind 2 only clears the u flag on the target.
2 -> { (target as z_2).u = false }
3 -> {
            // Compares the current semantics tree with the previous snapshot and sends accessibility events for the changes.
            val delegate = target as r_2
            val view = delegate.d
            view.a(true)
            delegate.E(view.semanticsOwner.a(), delegate.u)
            val newSemanticsNodes = delegate.p()
            val trackers = delegate.x
            // oldTrackers is copied before trackers is cleared, so a tracker from the previous
            // pass can be found by id and put back. Without the copy, every tracker would be
            // rebuilt and counted as a change.
            val oldTrackers = ArrayList(trackers)
            trackers.clear()
            // Only ids that are present both in the new map and in the stored snapshot map t are
            // compared; ids that are new or gone are skipped here.
            for (id in newSemanticsNodes.keys) {
                val oldNode = delegate.t[id] as r_2.f_2?
                if (oldNode != null) {
                    // The !! relies on id coming from newSemanticsNodes' own key set.
                    val newNode = newSemanticsNodes[id]?.a!!
                    val newConfig = newNode.f
                    val oldConfig = oldNode.a
                    // Assigned by several branches below and read after the entry loop to decide
                    // on one generic event for the node.
                    var propertyChanged = false
                    for (entry in newConfig) {
                        val key = entry.key
                        val isNewTracker: Boolean
                        // Only the keys t1.s.m and t1.s.n get a tracker. The previous pass's
                        // tracker for this id is reused when it exists; a freshly built one makes
                        // the entry count as changed even if its value is equal.
                        if (key != t1.s.m && entry.key != t1.s.n) {
                            isNewTracker = false
                        } else {
                            var tracker = r_2.b0(oldTrackers, id)
                            if (tracker != null) {
                                isNewTracker = false
                            } else {
                                tracker = c2_2(id, trackers)
                                isNewTracker = true
                            }
                            trackers.add(tracker)
                        }
                        // Entries whose tracker is reused and whose value equals the old config's
                        // value are skipped without touching propertyChanged.
                        if (isNewTracker || entry.value != t1.l_2.a(oldConfig, entry.key)) {
                            val changedKey = entry.key
                            if (changedKey == t1.s.d_4) {
                                val paneTitle = entry.value as String
                                // An event is sent here only when the old config already had this
                                // key; a key appearing for the first time is reported by the label
                                // pass at the end.
                                if (oldConfig.c(t1.s.d_4)) {
                                    delegate.C(id, paneTitle, 8)
                                }
                            } else if (changedKey == t1.s.b_5 || changedKey == t1.s.u) {
                                // b_5, u and c_4 are handled identically: two events, first with
                                // 64 and then with 0 as the fourth argument.
                                r_2.B(delegate, delegate.y(id), 2048, 64, 8)
                                r_2.B(delegate, delegate.y(id), 2048, 0, 8)
                            } else if (changedKey == t1.s.c_4) {
                                r_2.B(delegate, delegate.y(id), 2048, 64, 8)
                                r_2.B(delegate, delegate.y(id), 2048, 0, 8)
                            } else if (changedKey == t1.s.t) {
                                // Role value 4 takes the branch below; any other role, or none,
                                // falls back to the same pair of generic events.
                                val role = t1.l_2.a(newNode.f(), t1.s.o)
                                if (role != null && role.a == 4) {
                                    // A true value produces one event that carries the node's
                                    // description and text; otherwise only a generic event is
                                    // sent.
                                    if (t1.l_2.a(newNode.f(), t1.s.t) == true) {
                                        val event = delegate.l(delegate.y(id), 4)
                                        val newSemantics = t1.q_2(newNode.a, true)
                                        val descriptionList = t1.l_2.a(newSemantics.f(), t1.s.a_5)
                                        // Each list goes to o_2.y only when present, and a null
                                        // result leaves the event's field unset.
                                        val description = if (descriptionList != null) o_2.y(descriptionList) else null
                                        val textList = t1.l_2.a(newSemantics.f(), t1.s.q)
                                        val newText = if (textList != null) o_2.y(textList) else null
                                        if (description != null) {
                                            event.contentDescription = description
                                        }
                                        if (newText != null) {
                                            event.text.add(newText)
                                        }
                                        delegate.z(event)
                                    } else {
                                        r_2.B(delegate, delegate.y(id), 2048, 0, 8)
                                    }
                                } else {
                                    r_2.B(delegate, delegate.y(id), 2048, 64, 8)
                                    r_2.B(delegate, delegate.y(id), 2048, 0, 8)
                                }
                            } else if (changedKey == t1.s.a_5) {
                                val nodeId = delegate.y(id)
                                @Suppress("UNCHECKED_CAST")
                                val newDescription = entry.value as List<String>
                                delegate.A(nodeId, 2048, 4, newDescription)
                            } else if (changedKey == t1.s.r) {
                                // The changed span is found by trimming the common prefix, then
                                // the common suffix, with the suffix capped at min - prefixLength
                                // so the two never overlap. Example: old "cat", new "cart" gives
                                // prefix 2; the suffix cap is 1 and the last chars match, so
                                // suffix is 1. Then removed = 3-1-2 = 0 and added = 4-1-2 = 1, so
                                // the event reports one char added at index 2.
                                if (r_2.t0(newNode)) {
                                    // Missing text counts as empty, so a node that gains text
                                    // reports every character as added from index 0.
                                    val oldText: CharSequence = r_2.r(oldConfig) ?: ""
                                    val newText: CharSequence = r_2.r(newConfig) ?: ""
                                    val length = oldText.length
                                    val length2 = newText.length
                                    val min = if (length > length2) length2 else length
                                    var prefixLength = 0
                                    while (prefixLength < min && oldText[prefixLength] == newText[prefixLength]) {
                                        prefixLength++
                                    }
                                    var suffixLength = 0
                                    while (suffixLength < min - prefixLength && oldText[length - 1 - suffixLength] == newText[length2 - 1 - suffixLength]) {
                                        suffixLength++
                                    }
                                    val removedLength = length - suffixLength - prefixLength
                                    val addedLength = length2 - suffixLength - prefixLength
                                    val event = delegate.l(delegate.y(id), 16)
                                    event.fromIndex = prefixLength
                                    event.removedCount = removedLength
                                    event.addedCount = addedLength
                                    event.beforeText = oldText
                                    event.text.add(r_2.H(newText))
                                    delegate.z(event)
                                    // continue skips the generic handling for this entry, leaving
                                    // propertyChanged unchanged.
                                    continue
                                }
                                // Nodes that fail r_2.t0 get one generic event instead of the
                                // diff.
                                r_2.B(delegate, delegate.y(id), 2048, 2, 8)
                            } else {
                                val hostViewId = newNode.g
                                if (changedKey == t1.s.s_2) {
                                    val annotatedText = r_2.r(newConfig)
                                    val text = annotatedText?.b ?: ""
                                    val newSelection = newConfig.e(t1.s.s_2)
                                    val nodeId = delegate.y(id)
                                    // The range is packed into one Long: shr 32 takes the upper
                                    // half as the first index, and v1.t_2.a supplies the second.
                                    // For example, (3L shl 32) or 7L gives 3 as the first index.
                                    val packedRange = newSelection.a
                                    delegate.z(delegate.m(nodeId, (packedRange shr 32).toInt(), v1.t_2.a(packedRange), text.length,
                                        r_2.H(text)))
                                    // The follow-up call uses newNode.g, not the id the event was
                                    // built for.
                                    delegate.D(hostViewId)
                                } else if (changedKey == t1.s.m || changedKey == t1.s.n) {
                                    delegate.t(newNode.c_4)
                                    // The !! holds because the tracker for this id was added to
                                    // trackers when this same entry was first handled above.
                                    val textHandler = r_2.b0(trackers, id)!!
                                    textHandler.f = t1.l_2.a(newConfig, t1.s.m)
                                    textHandler.g = t1.l_2.a(newConfig, t1.s.n)
                                    // Only a tracker that reports isValid is registered with the
                                    // snapshot observer, together with a t_2 callback bound to
                                    // delegate and this tracker.
                                    if (textHandler.isValid()) {
                                        delegate.d.snapshotObserver.a(textHandler, delegate.y,
                                            androidx.compose.ui.platform.t_2(delegate, textHandler))
                                    }
                                } else if (changedKey == t1.s.k) {
                                    // A true value sends an extra event on the host id before the
                                    // generic one; false sends only the generic one.
                                    val isPassWord = entry.value as Boolean
                                    if (isPassWord) {
                                        delegate.z(delegate.l(delegate.y(hostViewId), 8))
                                    }
                                    r_2.B(delegate, delegate.y(hostViewId), 2048, 0, 8)
                                } else {
                                    if (changedKey == t1.j_2.p) {
                                        val newActions = newConfig.e(t1.j_2.p)
                                        val oldActions = t1.l_2.a(oldConfig, t1.j_2.p)
                                        // The sets compare the actions' labels, so a change in
                                        // count alone is not reported.
                                        if (oldActions != null) {
                                            // Every custom action contributes its label.
                                            val newLabels = LinkedHashSet<String?>()
                                            repeat(newActions.size) {
                                                newLabels.add(newActions[it].a)
                                            }
                                            val oldLabels = LinkedHashSet<String?>()
                                            repeat(oldActions.size) {
                                                oldLabels.add(oldActions[it].a)
                                            }
                                            // Equal label sets mean no change, so propertyChanged
                                            // is reset and the entry is skipped. Example: [Share,
                                            // Delete] against [Delete, Share] matches, since set
                                            // comparison ignores order.
                                            if (newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels)) {
                                                propertyChanged = false
                                                continue
                                            }
                                        } else if (newActions.isEmpty()) {
                                            continue
                                        }
                                    } else if (entry.value is t1.a_2<*>) {
                                        val newAction = entry.value as t1.a_2<*>
                                        val oldAction = t1.l_2.a(oldConfig, entry.key)
                                        val actionsEqual = if (newAction !== oldAction) {
                                            if (oldAction is t1.a_2<*>) {
                                                if (newAction.a == oldAction.a) {
                                                    val oldFunction = oldAction.b
                                                    val newFunction = newAction.b
                                                    (newFunction != null || oldFunction == null) && (newFunction == null || oldFunction != null)
                                                } else {
                                                    false
                                                }
                                            } else {
                                                false
                                            }
                                        } else {
                                            true
                                        }
                                        propertyChanged = !actionsEqual
                                        continue
                                    }
                                    // Any other changed key marks the node as changed.
                                    propertyChanged = true
                                }
                            }
                        }
                    }
                    // A key that was removed since the old config also counts as a change.
                    if (!propertyChanged) {
                        for (oldEntry in oldConfig) {
                            if (!newNode.f().c(oldEntry.key)) {
                                propertyChanged = true
                                break
                            }
                        }
                    }
                    // All plain changes on a node collapse into at most one generic event.
                    if (propertyChanged) {
                        r_2.B(delegate, delegate.y(id), 2048, 0, 8)
                    }
                }
            }
            // Ids whose current node still has d_4 stay in the set. Ids whose node is gone or lost
            // the key are removed and reported with the caption from the old snapshot, which may
            // be null.
            val labelToBeRemoved = delegate.s_2
            val labelIterator = labelToBeRemoved.a_2()
            while (labelIterator.hasNext()) {
                val labelledNodeId = labelIterator.next() as Int
                val labelledNode = delegate.p()[labelledNodeId]?.a
                if (labelledNode != null && labelledNode.f().c(t1.s.d_4)) {
                    continue
                }
                labelToBeRemoved.remove(labelledNodeId)
                val labelInfo = delegate.t[labelledNodeId] as r_2.f_2?
                val labelConfig = labelInfo?.a
                val labelCaption = if (labelConfig != null) t1.l_2.a(labelConfig, t1.s.d_4) else null
                delegate.C(labelledNodeId, labelCaption, 32)
            }
            // The snapshot map is rebuilt from scratch so the next run compares against this pass;
            // ids that disappeared are not carried over.
            delegate.t.clear()
            for (entry in delegate.p().entries) {
                val currentConfig = entry.value.a.f()
                // add returns false for an id already in the set, so the event with 16 fires only
                // when the key first appears on that id.
                if (currentConfig.c(t1.s.d_4) && labelToBeRemoved.add(entry.key)) {
                    delegate.C(entry.key, entry.value.a.f.e(t1.s.d_4), 16)
                }
                delegate.t[entry.key] = r_2.f_2(entry.value.a, delegate.p())
            }
            // The root snapshot u and the flag v are refreshed last, after every comparison that
            // reads the old state.
            delegate.u = r_2.f_2(view.semanticsOwner.a(), delegate.p())
            delegate.v = false
        }
4 -> {
            val context = target as Context
            // A new executor with zero core threads and one maximum thread is built on each run.
            // m4.f_2 runs on its worker instead of the caller's thread, and with a zero keep-alive
            // the worker ends once the queue is empty.
            ThreadPoolExecutor(
                0, 1, 0L,
                TimeUnit.MILLISECONDS, LinkedBlockingQueue()
            ).execute(m4.f_2(0, context))
        }
// Calls the fragment's onResume directly, outside the lifecycle's own dispatch.
5 -> { (target as Fragment).onResume() }
6 -> { ItemListFragment.dispatch(target as ItemListFragment, UiAction.CloseAction) }
7 -> {
            val fragment = target as MoreStuffFragment
            // When nothing is stored, the flag defaults to the current user's isBusiness, and the
            // result is inverted. Example: a business user with no stored value gets false.
            val newValue = !PrefsStore.settings.getBoolean("isBusinessMode", UserDataManager.instance.currentUser().isBusiness);
            PrefsStore.settings.edit().putBoolean("isBusinessMode", newValue).apply()
            // newValue is handed on directly, so the fragment and activity don't read the
            // preference back.
            fragment.updateBusinessMode(newValue)
            ri.d_2.b0(fragment.requireContext())
            val activity = fragment.activity
            // The activity callback runs only when the fragment is attached to a MainActivity;
            // otherwise only the fragment and ri.d_2.b0 see the change.
            if (activity != null && activity is MainActivity) {
                activity.onBusinessModeChanged(newValue)
            }
        }
8 -> {
            val activity = target as OrderActivity
            (activity.findCachedView(R.id.rvOrder) as RecyclerView).setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), activity.bottomsheetBehavior.peekHeight)
        }
9 -> {
            val card = target as OrderRatingCard
            (card.findCachedView(R.id.wouldBuyAgainLayout) as RelativeLayout).animate().alpha(0f).setDuration(350L)
            val initialHeight = (card.findCachedView(R.id.cardView) as CardView).height
            val nameHeight = (card.findCachedView(R.id.cardName) as TextView).height
            val textHeight = (card.findCachedView(R.id.title) as TextView).height + nameHeight
            // The target height is 114dp plus the title and name heights read at this moment.
            // Example: if 114dp is 342 px and the texts are 60 and 40 px, the card animates to 442
            // px.
            val animator = ValueAnimator.ofInt(initialHeight, NetworkUtils.dpToPx(114) + textHeight)
            animator.addUpdateListener(SwitchUpdateListener(1, card))
            animator.startDelay = 500
            animator.duration = 500
            animator.start()
        }
10 -> {
            val activity = target as PurchaseSuccessActivity
            val viewModel = activity.viewModel
            // shareStarted is posted only when it is not already true, while isLoading is posted
            // on every run.
            if (viewModel.shareStarted.value != true) {
                viewModel.shareStarted.postValue(true)
            }
            viewModel.isLoading.postValue(true)
            // The job runs on the IO dispatcher in the view model's scope, so it is cancelled when
            // the view model is cleared. Tracking is called right away, without waiting for the
            // job.
            viewModel.viewModelScope.launch(Dispatchers.IO) { ShareInstagramFeedJob(viewModel).run() }
            viewModel.trackSharing("Instagram")
        }
11 -> { PendingTask.execute(target as PendingTask) }
12 -> { (target as ContactUsActivity).runPendingAction() }
13 -> {
            // Asks the server whether app indexing is enabled for the given app id.
            val appId = target as String
            // The body is skipped when je.a_2.b returns true for td.b_2, and any Throwable inside
            // goes to je.a_2.a instead of propagating.
            if (!je.a_2.b(td.b_2::class.java)) {
                try {
                    val eventBundle = Bundle()
                    val context = pd.v_2.a()
                    val identifiers = ee.b_2.a_2.a(context)
                    // extinfo is a JSON array of five strings in fixed order: model, the
                    // identifier value or empty, "0", the yd.e_2.c flag as "1" or "0", and
                    // language_country.
                    val extinfoArray = JSONArray()
                    extinfoArray.put(Build.MODEL ?: "")
                    extinfoArray.put(if (identifiers != null && identifiers.a() != null) identifiers.a() else "")
                    extinfoArray.put("0")
                    extinfoArray.put(if (yd.e_2.c()) "1" else "0")
                    var locale: Locale? = null
                    // The context's locale is tried first, and a failure or null falls back to the
                    // JVM default. Example: "en" and "US" give "en_US".
                    try {
                        locale = pd.v_2.a().resources.configuration.locale
                    } catch (_: Exception) {
                    }
                    if (locale == null) {
                        locale = Locale.getDefault()
                    }
                    extinfoArray.put(locale.language + "_" + locale.country)
                    val extinfoParam = extinfoArray.toString()
                    eventBundle.putString("device_session_id", td.b_2.a())
                    eventBundle.putString("extinfo", extinfoParam)
                    val response = pd.w_2.c_2.i(
                        String.format(Locale.US, "%s/app_indexing_session", appId),
                        eventBundle,
                        null
                    ).c().b
                    val indexingEnabled = td.b_2.g
                    // A null response, or one without the field, leaves indexing disabled.
                    indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                    // When disabled, td.b_2.e is cleared; when enabled, c() is called on td.b_2.d
                    // if it is set.
                    if (!indexingEnabled.get()) {
                        td.b_2.e = null
                    } else {
                        td.b_2.d?.c()
                    }
                    // h is reset only when nothing above has thrown.
                    td.b_2.h = false
                } catch (throwable: Throwable) {
                    je.a_2.a(td.b_2::class.java, throwable)
                }
            }
        }
14 -> { (target as ee.w_2.b_2).a() }
else -> (target as mi.d_2).t(true) } } }
