/*
 * Presents the tracking-consent dialog, where the user keeps the switches' selection, accepts, or
 * backs out, and starts tracking components when stored consent changes. onViewCreated seeds the
 * view model with a copy of the stored settings, wires the buttons, and registers back handling.
 * Back presses from the key listener and from the API 33+ callback both end in optOutAndDismiss.
 * The opt-out and selection paths both save, apply and notify through the view model, then call
 * initialiseAllTracking, which compares stored prefs before and after saving to decide which
 * components to start.
 */
package app.cookies

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.TrackingConsentBinding
import app.prefs.PrefsStore
import app.settings.UserDataManager
import android.os.Build
import app.itemview.callbacks.ClickHandler
import app.monitoring.CrashReporter
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * onAcceptCallback runs on both the selection and the opt-out path, just before dismissal.
 */
@AndroidEntryPoint
class CookiesDialogFragment(
    val onAcceptCallback: (() -> Unit)? = null,
    val onCancelCallback: (() -> Unit)? = null,
) : DialogFragment() {
    /**
     * Scoped to this fragment through ownerProducer, and reached by ActionClickListener through
     * this property.
     */
    val trackingConsentViewModel: TrackingConsentViewModel by viewModels(ownerProducer = { this })
    var binding: TrackingConsentBinding? = null

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var eventTrackingManager: EventTracker

    /**
     * Lazy so the same instance is passed to both register and unregister, since the dispatcher
     * removes a callback by the object it was given.
     */
    private val backCallback by lazy {
        BackInvokedCallbackAdapter(this)
    }

    /**
     * The repository update is launched asynchronously on the lifecycle scope, while the prefs
     * comparison below runs at once, so neither waits on the other. PrefsStore is read before
     * saving so that the old flags survive for the comparison.
     */
    fun initialiseAllTracking() {
        lifecycle.coroutineScope.launch {
            trackingConsentViewModel.trackingRepository.updateTrackingSettings(
                trackingConsentViewModel.trackingSettings.value
            )
        }
        val newSettings = trackingConsentViewModel.trackingSettings.value

        if (newSettings != null) {
            val oldSettings = PrefsStore.trackingSettings
            PrefsStore.saveTrackingSettings(newSettings)

            // Example: old {necessary false, marketing false} to new {true, true} runs this branch
            // and skips the else-if, and the marketing check below also fires. Old {true, false}
            // to new {true, true} skips this branch and runs the else-if, and the marketing check
            // fires too.
            if(!oldSettings.isTechnicallyNecessaryAllowed &&
                newSettings.isTechnicallyNecessaryAllowed){
                CrashReporter.getInstance().enable()
                FirebaseAnalytics.getInstance(requireContext()).setAnalyticsCollectionEnabled(true)
                eventTrackingManager.initAmplitude(requireActivity().application)
                eventTrackingManager.initLifecycleLogging(requireActivity().application)
                eventTrackingManager.trackBrazeExternalId(
                    userDataManager.getUserData(),
                    userDataManager.getUserDetails()
                )
                eventTrackingManager.setUserId(userDataManager.getUserData())
            } else if (oldSettings.isMarketingAllowed != newSettings.isMarketingAllowed) {

                eventTrackingManager.setBrazeAdvertisingId()
            }
            // Independent of the chain above: it runs whenever marketing goes from off to on.
            if (!oldSettings.isMarketingAllowed && newSettings.isMarketingAllowed) {
                eventTrackingManager.initAppsFlyer(requireActivity().application)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TrackingConsentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onDestroy() {
        super.onDestroy()
        // Remove the back callback registered in onViewCreated.
        if (Build.VERSION.SDK_INT >= 33) {
            dialog?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(backCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, and handles the back key through the dialog alongside the API
        // 33+ callback registered in onViewCreated.
        dialog?.setOnKeyListener(DialogBackKeyListener(this))
    }

    override fun onStart() {
        super.onStart()
        val height = (getEventDisplayMetrics(requireContext()).heightPixels * 0.9).toInt()
        val width = (getEventDisplayMetrics(requireContext()).widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            closeIcon.setOnClickListener {
                dismiss()
            }
            // The switch applies its state to every consent category at once.
            analyticsSwitch.setOnClickListener(ActionClickListener(this@CookiesDialogFragment, this))
            acceptButton.setOnClickListener(ClickHandler(2, this@CookiesDialogFragment))
            // Keeps the switches' choice, the same steps as the opt-out without declining.
            allowSelectionButton.setOnClickListener {
                trackingConsentViewModel.saveConsentChoices()
                trackingConsentViewModel.applyConsentChoices()
                trackingConsentViewModel.notifyConsentChoices()
                initialiseAllTracking()
                eventTrackingManager.trackAction(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Selection")
                onAcceptCallback?.invoke()
                dismiss()
            }
        }
        // Outside taps do nothing, so the dialog closes only through the close icon, a button, or
        // back.
        dialog?.setCanceledOnTouchOutside(false)
        binding!!.setViewModel(trackingConsentViewModel)
        binding!!.lifecycleOwner = this
        val trackingSettings = PrefsStore.trackingSettings
        // The view model works on a copy of the stored settings object, not the one PrefsStore
        // returned.
        trackingConsentViewModel.getSelectedSettings().value = trackingSettings.copy()
        trackingConsentViewModel.loadConsentOptions()
        if(trackingConsentViewModel.isGoogleTrackingConsentEnabled){
            trackingConsentViewModel.showGoogleConsent()
        }
        // PRIORITY_OVERLAY puts this callback ahead of callbacks registered at default priority on
        // the same dispatcher.
        if (Build.VERSION.SDK_INT >= 33) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                backCallback
            )
        }
        // The screen is tracked each time the view is created.
        eventTrackingManager.trackScreen(AnalyticsEvent.SCREEN_TRACKING_OPTIN)
    }

    /**
     * Declines every category, then runs the same save, apply, notify and initialiseAllTracking
     * steps as the selection button. Google consent is applied only when that flag is on.
     */
    fun optOutAndDismiss() {
        trackingConsentViewModel.setAllConsents(false)
        trackingConsentViewModel.saveConsentChoices()
        trackingConsentViewModel.applyConsentChoices()
        trackingConsentViewModel.notifyConsentChoices()
        if(trackingConsentViewModel.isGoogleTrackingConsentEnabled){
            trackingConsentViewModel.applyGoogleConsent()
        }
        initialiseAllTracking()
        eventTrackingManager.trackAction(
            AnalyticsEvent.ACTION_TRACKING_OPTIN,
            "Opt_In",
            "Back"
        )
        onAcceptCallback?.invoke()
        dismiss()
    }

    fun getEventDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

}
