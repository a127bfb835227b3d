/*
 * Turns window inset changes into view padding, and sends the user to an update flow, a server
 * message screen or login when app-wide callbacks fire. onCreate must run first, since it fills
 * the lateinit disposable manager, the shared insets Observable and the update manager that the
 * other methods read. applyInsetsToViews and observeWindowInsets subscribe to that Observable, add
 * each Insets delta to the current padding, and register the subscription through addDisposable so
 * onDestroy can dispose it together with the coroutine job. onResume runs pendingActions, installs
 * the unauthorized handler and queries update info; update flows started here report back through
 * onActivityResult under request code 1268.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.disposables.DisposableManager
import app.settings.AppSettingsManager
import app.settings.UserDataManager
import app.messaging.b7_2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.login.LoginActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Coroutines launched on this scope run on the main thread and stop when coroutineJob is cancelled
 * in onDestroy.
 */
abstract class InsetsAwareActivity : AppCompatActivity(), CoroutineScope {
    val coroutineJob = Job()
    /**
     * Run in insertion order on every onResume; this class never removes entries, so each one runs
     * again at each resume.
     */
    val pendingActions = ArrayList<Runnable>()

    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    companion object {
        const val NONE = 0
    }

    lateinit var disposableManager: DisposableManager

    /**
     * Written only by SdkInitializer.onApplyWindowInsets, which builds each new Insets against
     * this one; stays null until the first insets with a non-zero top or bottom arrive.
     */
    var lastInsets: Insets? = null

    /**
     * Set in onCreate; reading it earlier throws, so subscribers must be added after this class's
     * onCreate has run.
     */
    lateinit var marginEmmitter: Observable<Insets>

    /** The same source, under the spelling most screens use. */
    val marginEmitter: Observable<Insets>
        get() = marginEmmitter

    /**
     * previous is only read to compute the deltas and is not stored, so snapshots never form a
     * chain.
     */
    class Insets(
        val insetTop: Int,
        val insetBottom: Int,
        previous: Insets?,
    ) {
        // Deltas are taken against previous, so subscribers add only the change. For example,
        // previous insetTop 24 and new 32 give deltaTop 8. With no previous, the delta is the
        // full value.
        val deltaTop = insetTop - (previous?.insetTop ?: 0)
        val deltaBottom = insetBottom - (previous?.insetBottom ?: 0)
    }

    /**
     * The first view gets top deltas and the second gets bottom deltas.
     */
    fun applyInsetsToPair(view: View, view2: View) {
        applyInsetsToViews(arrayOf(view), arrayOf(view2))
    }

    /** Observes and applies the changes in insets. */
    fun applyInsetsToViews(views: Array<View>, bottomViews: Array<View>) {
        val emitter = marginEmmitter
        val callback: (Any?) -> Unit = { value ->
            val insets = value as Insets
            // left + right are currently ignored
            for (view in views) {
                // deltaTop is added to top padding and deltaBottom to bottom padding. Adding deltas
                // keeps each view's own padding plus the latest inset.
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop + insets.deltaTop,
                    view.paddingRight,
                    view.paddingBottom,
                )
            }
            for (view in bottomViews) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom + insets.deltaBottom,
                )
            }
        }
        // Each call adds its own subscription, so passing the same view twice, or calling this
        // twice, applies each delta that many times: a deltaTop of 8 then adds 16.
        val observer = emitter.subscribe(ConsumerAdapter(0, callback))
        addDisposable(observer)
    }

    fun observeWindowInsets() {
        val content = findViewById<View>(android.R.id.content)!!
        val emitter = marginEmmitter
        // The toolbar is looked up on every emission, so a toolbar added after this call still
        // receives the deltas from then on.
        val callback: (Any?) -> Unit = { value ->
            val insets = value as Insets
            // only apply insets if toolbar exists
            val toolbar = findViewById<View>(R.id.toolbar)
            toolbar?.apply {
                // Example with a toolbar, deltaTop 8 and deltaBottom 48: the toolbar's top padding
                // grows by 8, the content's top by 0 and its bottom by 48; without a toolbar the
                // content's top grows by 8.
                setPadding(
                    paddingLeft,
                    paddingTop + insets.deltaTop,
                    paddingRight,
                    paddingBottom,
                )
            }

            // the content only takes the top inset when there is no toolbar
            val insetTop = if (toolbar == null) insets.deltaTop else 0
            content.setPadding(
                content.paddingLeft,
                content.paddingTop + insetTop,
                content.paddingRight,
                content.paddingBottom + insets.deltaBottom,
            )
        }
        val observer = emitter.subscribe(PaddingCallbackAdapter(0, callback))
        addDisposable(observer)
    }

    /**
     * A null or disposed composite is replaced first, so the add always goes into a composite that
     * is not yet disposed.
     */
    fun addDisposable(disposable: Disposable) {
        if (disposableManager.compositeDisposable == null || disposableManager.compositeDisposable!!.isDisposed) {
            disposableManager.compositeDisposable = CompositeDisposable()
        }
        // add keeps it in the composite, or disposes it at once when the composite is already
        // disposed.
        disposableManager.compositeDisposable!!.add(disposable)
    }

    lateinit var updateManager: AppUpdateManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1268 is the request code passed to startUpdateFlowForResult in onCreate and onResume, so
        // only those flows are handled here; other codes are ignored, and RESULT_OK leaves the
        // activity open.
        if (requestCode == 1268) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // do nothing
                }
                Activity.RESULT_CANCELED -> {
                    finish()
                }
                Activity.RESULT_FIRST_USER -> {
                    finish()
                }
            }
        }
    }

    /**
     * disposableManager and marginEmmitter must be set before any subclass subscribes to insets,
     * and updateManager before the handler below or onResume queries update info.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposableManager = DisposableManager()

        // the insets source, shared by its subscribers while any is subscribed
        marginEmmitter = Observable.create(b7_2(2, this)).publish().refCount()

        updateManager = AppUpdateManagerFactory.create(this)

        // This is an assignment, so each created activity replaces the handler of the one before;
        // the most recently created one opens the message screen.
        AppSettingsManager.instance.onBlockingChanged = { show ->
            if (show) {
                try {
                    // The message screen itself is skipped so it never opens another copy of
                    // itself.
                    if (this !is ServerMessageActivity) {
                        val settings = AppSettingsManager.instance
                        if (settings.blocking || settings.hasNewOpenMessage) {
                            val intent = Intent(this, ServerMessageActivity::class.java)
                            intent.putExtra("MESSAGE_URL", settings.getAppSettings().openMessageUrl)
                            intent.putExtra("BLOCK_APP", settings.blocking)
                            // When blocking, update info is queried first: if the checks below
                            // pass, the update flow starts under request code 1268 and the message
                            // screen is not shown; otherwise, or when starting the flow throws,
                            // the message screen opens and this activity finishes.
                            if (settings.blocking) {
                                val task = updateManager.appUpdateInfo
                                val updateListener: (Any?) -> Unit = listener@{ value ->
                                    val info = value as AppUpdateInfo
                                    if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                                        try {
                                            updateManager.startUpdateFlowForResult(info, 1, this, 1268)
                                            return@listener
                                        } catch (e: IntentSender.SendIntentException) {
                                        }
                                    }
                                    startActivity(intent)
                                    finish()
                                }
                                // RoutingCallbackAdapter.onSuccess hands the AppUpdateInfo to
                                // updateListener unchanged.
                                task.addOnSuccessListener(RoutingCallbackAdapter(0, updateListener))
                                // Without the store's update service the query fails; the block still shows.
                                task.addOnFailureListener { startActivity(intent); finish() }
                            } else {
                                // Without blocking, the message opens above this activity, which
                                // stays open; results for 911 get no handling in this class.
                                startActivityForResult(intent, 911)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing a null composite keeps the dispose call below from failing on !!.
        if (disposableManager.compositeDisposable == null || disposableManager.compositeDisposable!!.isDisposed) {
            disposableManager.compositeDisposable = CompositeDisposable()
        }
        disposableManager.compositeDisposable!!.dispose()
        // Cancelling the job stops every coroutine launched on coroutineContext.
        coroutineJob.cancel(null)
    }

    override fun onResume() {
        super.onResume()

        for (pair in pendingActions) {
            pair.run()
        }

        // Set on each resume, so the handler belongs to the activity that resumed last; it clears
        // the task and opens login with the unauthorized extras.
        UserDataManager.instance.onUnauthorized = {
            val intent = Intent(this@InsetsAwareActivity, com.app.tgtg.activities.login.LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("unauthorized", true)
            intent.putExtra("deleted", false)
            intent.putExtra("fromLogout", true)
            startActivity(intent)
            overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
            finish()
        }

        // Unlike onCreate, this only starts a flow for updateAvailability 3, and its result also
        // returns to onActivityResult under 1268.
        val task = updateManager.appUpdateInfo
        val updateListener: (Any?) -> Unit = { value ->
            val info = value as AppUpdateInfo
            if (info.updateAvailability() == 3) {
                try {
                    updateManager.startUpdateFlowForResult(info, 1, this, 1268)
                } catch (e: IntentSender.SendIntentException) {
                    // A failed start is only logged and the activity continues.
                    e.printStackTrace()
                }
            }
        }
        task.addOnSuccessListener(ActionCallbackAdapter(0, updateListener))
    }
}
