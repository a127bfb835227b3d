/*
 * Shows the invite-friends screen: a horizontal, page-snapping list of referral data, a
 * collapsible FAQ and three FAQ item views. Referral data comes either from the repository, loaded
 * in the ViewModel's scope while a loading popup shows, or from PrefsStore when opened from
 * "MePage". Either way it reaches the adapter through the ViewModel's LiveData. When the adapter
 * asks to share a coupon, the code builds a long invite link and tries to shorten it with Firebase
 * Dynamic Links. It then opens a share chooser whose pick is reported to ShareCouponReceiver.
 */
package com.app.tgtg.activities.tabmorestuff.invitefriends

import app.analytics.AnalyticsEvent
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.UserReferralResponse
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.component2
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import app.binding.ErrorListBinding
import app.event.Event
import activity.BaseHiltActivity as BaseActivity
import invite.CouponShareListener
import invite.InviteFriendsAdapter
import app.event.i_2
import kotlinx.coroutines.launch
import app.model.UiAction
import app.prefs.PrefsStore
import app.ui.InviteFaqItemView
import app.ui.LoadingPopup
import util.ViewUtils

class InviteFriendsActivity :  BaseActivity(), CouponShareListener {
    internal lateinit var binding: ErrorListBinding
    private lateinit var adapter:InviteFriendsAdapter
    /**
     * Scoped to the activity by viewModels(), so it and its LiveData values survive configuration
     * changes.
     */
    private val vm:InviteFriendsViewModel by viewModels()
    /**
     * Created on first use; onDestroy hides it only if it is showing.
     */
    private val loadingPopup:LoadingPopup by lazy {
        LoadingPopup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyStatusBarColor(window, this, R.color.blue_20)

        onBackPressedDispatcher.addCallback(backPressCallback)

        with(vm) {
            i_2.observeOnce(referralLiveData, this@InviteFriendsActivity) { response: UserReferralResponse -> adapter.setReferral(response) }
            // True shows the popup; false hides it only when it is visible, so a false with
            // nothing shown does nothing.
            isLoadingLiveData.observe(this@InviteFriendsActivity) { isLoading ->
                if (isLoading) loadingPopup.show(binding.root) else if (loadingPopup.isShowing) loadingPopup.hide()
            }
            // Any coupon event makes the error view visible; nothing in this screen hides it
            // again.
            i_2.observeOnce(couponsLiveData, this@InviteFriendsActivity) { _: UiAction -> binding.errorView.visibility = View.VISIBLE }
        }

        with(binding) {
            closeButton.setOnClickListener { finish() }
            // Scrolls the list back to its first card.
            actionButton.setOnClickListener { binding.itemList.smoothScrollToPosition(0) }
            // This only reveals the FAQ; the header below is what toggles it both ways.
            tertiaryText.setOnClickListener { binding.faqHiddenView.visibility = View.VISIBLE }
            headerLayout.setOnClickListener {
                // Must run before the visibility change so the transition can capture the start
                // state and animate to the new layout.
                TransitionManager.beginDelayedTransition(root, AutoTransition())
                faqHiddenView.visibility = if(faqHiddenView.visibility == View.GONE) View.VISIBLE else View.GONE
                // Reads the visibility just set: 180 degrees while the FAQ is open, 0 when it is
                // closed.
                ivArrow.rotation = if(faqHiddenView.visibility == View.GONE) 0f else 180f
            }
            captionText.text = getString(R.string.invite_friends_send_voucher_title)

            with(footerLayout) {
                // Clears any existing children so exactly these three items remain.
                removeAllViews()
                addView(InviteFaqItemView(this@InviteFriendsActivity, R.drawable.gfx_invite_friends_faq_new, getString(R.string.invite_friends_faq_new_customers_title), getString(R.string.invite_friends_faq_new_customers_message)))
                addView(InviteFaqItemView(this@InviteFriendsActivity, R.drawable.gfx_invite_friends_faq_world, getString(R.string.invite_friends_faq_share_within_country_title), getString(R.string.invite_friends_faq_share_within_country_message)))
                addView(InviteFaqItemView(this@InviteFriendsActivity, R.drawable.gfx_invite_friends_faq_voucher, getString(R.string.invite_friends_faq_see_impact_title), getString(R.string.invite_friends_faq_see_impact_message)))
            }

            adapter = InviteFriendsAdapter(this@InviteFriendsActivity)
            with(binding.itemList){
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(this@InviteFriendsActivity, LinearLayoutManager.HORIZONTAL, false)
                // Together with the horizontal layout manager, this makes the list settle on one
                // item per swipe, like a pager.
                PagerSnapHelper().attachToRecyclerView(this)
                // Inside with(itemList) a bare adapter means the RecyclerView's property, so the
                // activity field is named explicitly.
                adapter = this@InviteFriendsActivity.adapter
            }
        }

        // The saved-state value "openedFrom" picks the data source; any other value, including
        // none, triggers a load from the repository.
        val openedFromWell = vm.savedStateHandle.get<String>("openedFrom")
        if (openedFromWell != "MePage") {
            val model = vm
            // Shows the loading popup, because isLoadingLiveData is this same object.
            model.loadingLiveData.value = true
            // viewModelScope runs on the main thread, so the values can be set directly, and it
            // cancels the coroutine when the ViewModel is cleared.
            model.viewModelScope.launch {
                val response = model.userRepository.getUserReferral()
                model.referralLiveData.value = Event(response)
                model.loadingLiveData.value = false
            }
        }
        else  vm.referralLiveData.value = Event(PrefsStore.getUserReferralData())

        onContentReady()
    }

    /**
     * A property initialiser, so it already exists when onCreate registers it with the dispatcher;
     * it stays enabled for the activity's life.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Replaces the default back behaviour with a close through ViewUtils.
            ViewUtils.closeScreen(this@InviteFriendsActivity, false, true, 2)
        }
    }

    override fun shareCouponCode(couponCode: String) {
        // The coupon code is embedded in the long link, so each code produces its own link.
        val inviteLink = Uri.parse("https://invite.example/?link=https://share.example/campaign/code/$couponCode&apn=com.app.tgtg&isi=APP_STORE_ID&ibi=IOS_BUNDLE_ID")
        // Shortening runs asynchronously, and exactly one of the two listeners below runs for the
        // task.
        val task = Firebase.dynamicLinks.shortLinkAsync {
            longLink = inviteLink
        }
        // Only the short link is used; flowChartLink is unpacked but ignored. The message format
        // takes the coupon code first and the link second.
        task.addOnSuccessListener { (shortLink, flowChartLink) ->
            shareText(String.format(getString(R.string.referral_share_message_with_coupon), couponCode, shortLink.toString()), getString(R.string.referral_share_subject_with_coupon))
        }
        // On failure the share sheet opens with the long link instead.
        task.addOnFailureListener {
            shareText(String.format(getString(R.string.referral_share_message_with_coupon), couponCode, inviteLink.toString()), getString(R.string.referral_share_subject_with_coupon))
        }
    }

    internal fun shareText(message: String , subject:String){
        // Logged each time a chooser is about to open, before the user picks an app or cancels.
        vm.referralRepository.logEvent(AnalyticsEvent.ACTION_SEND_INVITE)
        // The receiver is told which app the user picked from the chooser
        val shareIntent = Intent(this, ShareCouponReceiver::class.java)
        // Android 12 and later require an explicit mutability flag, and it must be mutable so the
        // system can add the chosen component to the broadcast. FLAG_UPDATE_CURRENT reuses any
        // PendingIntent with the same request code.
        val pendingIntent = PendingIntent.getBroadcast(this, 300, shareIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        // The createChooser overload taking an IntentSender exists only from API 22, so older
        // devices get a plain chooser and the receiver gets no report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ViewUtils.checkValue(48)
            ViewUtils.checkValue(10)
            startActivity(Intent.createChooser( Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }, null, pendingIntent.intentSender))
        }
        else{
            ViewUtils.checkValue(48)
            ViewUtils.checkValue(10)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            startActivity(Intent.createChooser(intent, ""))
        }
    }

    /**
     * Hiding the popup keeps its window from outliving the activity, and removing the callback
     * detaches it from the dispatcher.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingPopup.isShowing) loadingPopup.hide()
        backPressCallback.remove()
    }
}
