/*
 * Takes a new list of Discover rows. An empty list changes nothing. A non-empty list sends a
 * Discover screen analytics event built from the view model's state, replaces the adapter's rows,
 * and may then show the onboarding "know more" popup. The popup appears only with onboarding
 * enabled, a recommendations row present, a non-tablet device, a live MainActivity, onboarding
 * step 1, and no tutorial, tooltip, dialog or shown overlay.
 */
package app.discover3

import logging.Logger
import android.view.View
import app.analytics.AnalyticsEvent
import app.auth3.ExperimentManager
import app.auth3.NetworkUtils
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.Bucket
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.RatingRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DiscoverListLambda(private val fragment: DiscoverFragment) : Function1<List<BucketRow>, Unit> {
    override fun invoke(list: List<BucketRow>) {
        if (list.isNotEmpty()) {
            val model = fragment.discoverViewModel
            Logger.d("trackScreen - Screen_Discover")
            val properties = HashMap<String, Any>()
            properties["Verify_Banner_Shown"] = model.userRepository.shouldShowVerifyBanner()
            properties["Delivery_Has_Stock"] = model.settingsRepository.getAppSettings().isManufacturerSupplyAvailable
            val discoverState = model.discoverState
            if (discoverState != null) {
                // stateName is asserted non-null, so a state without a name throws here.
                properties["State"] = discoverState.stateName!!
                val bucketsShown = ArrayList<Any?>()
                val rows = discoverState.buckets
                // Filler types are collected from plain buckets first, then from rating rows, so
                // the list is not in row order: rows [Rating(A), Bucket(B)] give [B, A].
                for (bucket in rows.filterIsInstance<DiscoverBucket>()) {
                    bucketsShown.add(bucket.fillerType)
                }
                for (row in rows.filterIsInstance<RatingRow>()) {
                    bucketsShown.add(row.bucket.fillerType)
                }
                properties["Buckets_Shown"] = bucketsShown
                // True when any row is a RatingRow.
                properties["Rating_Shown"] = rows.firstOrNull { it is RatingRow } != null
            }
            // The widget source is reported once; clearing the flag keeps later list updates from
            // being tagged as coming from the widget.
            if (model.openedFromWidget) {
                properties["Source"] = "Widget"
                model.openedFromWidget = false
            }
            model.eventTracker.trackEventWithProperties(AnalyticsEvent.SCREEN_DISCOVER, properties)
            // The rows are replaced wholesale and the whole list is redrawn.
            fragment.discoverAdapter.run {
                discoverRows.clear()
                discoverRows.addAll(list)
                notifyDataSetChanged()
            }

            val mainActivity = fragment.activity as? MainActivity
            // indexOfRecommendations returning -1 means the adapter has no recommendations row.
            if (!ExperimentManager.isOnboardingEnabled() || fragment.discoverAdapter.indexOfRecommendations() == -1 || NetworkUtils.isTablet(fragment.requireContext()) || mainActivity == null || mainActivity.isFinishing || fragment.onboardingStep != 1) return
            val showTooltip = !mainActivity.isTutorialVisible && mainActivity.binding!!.tooltipContainer.visibility != View.VISIBLE && mainActivity.binding!!.timedTooltip.tooltipBackground.visibility != View.VISIBLE && !mainActivity.isDialogVisible && !(mainActivity.viewModel.isOverlayEnabled && mainActivity.isOverlayShown)
            if (!showTooltip) return
            // The activity is marked as showing a popup before the popup is built.
            mainActivity.setPopupShown(true)
            val activity = fragment.activity as? MainActivity
            // The built popup is kept on the fragment; both handlers get the activity, which may
            // be null after the safe cast, and the fragment.
            fragment.popupWindow = ConfirmPopupBuilder(fragment.requireActivity()).apply {
                setTitle(R.string.know_more_dialog_title)
                setDescription(R.string.know_more_dialog_sub_title)
                setPositiveText(R.string.know_more_dialog_positive_btn)
                setPositiveAction(AcceptPopupHandler(activity, fragment))
                setNegativeText(R.string.know_more_dialog_negative_btn)
                negativeAction = DeclinePopupHandler(activity, fragment)
                focusable = false
                fadeIn = true
            }.build()
        }
    }
}
