/*
 * Runs the More tab screen. onViewCreated wires each menu row to its click listener, shows the
 * business-mode row for business users, and subscribes to the view model's impact and referral
 * data through callback objects bound to this fragment. Every onResume runs GetImpactCoroutine on
 * the view model in the view's lifecycle scope and prints any exception instead of failing.
 * showImpact and showReferral save what they receive into PrefsStore before touching views, and
 * the last saved impact is shown as soon as the view is created.
 */
package app.impact

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.auth2.UserRepository
import app.itemview.ItemClickListener
import app.itemview.callbacks.ActionClickListener
import app.itemview.callbacks.ContextMenuActionListener
import app.prefs.PrefsStore
import app.ui.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.UserReferralResponse
import kotlinx.coroutines.launch

/** The More tab: the user's impact, the invite entry and the menu of account, help and legal screens. */
class MoreStuffFragment : Fragment() {
    /**
     * Scoped to the activity, so this tab shares one view-model instance with any other fragment
     * of the same activity that asks for this type.
     */
    val viewModel: FragmentMoreViewModel by activityViewModels()
    lateinit var userRepository: UserRepository
    /**
     * Stays null unless assigned; updateBusinessMode hides it only when one is present.
     */
    var loadingPopup: LoadingPopup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.more_stuff_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.moreAccountDetails).setOnClickListener {
            requireActivity().also {
                it.startActivity(Intent(it, AccountDetailsActivity::class.java))
                // This is called right after startActivity so that the slide animation applies to
                // this transition.
                it.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
        // Several rows share one listener class and differ only in the integer passed; moreInvite
        // and moreBlog, for example, both use MoreInviteClickListener, with 0 and 1.
        view.findViewById<View>(R.id.moreOrders).setOnClickListener(ContextMenuActionListener(this, 1))
        view.findViewById<View>(R.id.moreCo2eSaved).setOnClickListener(ActionClickListener(5, this))
        view.findViewById<View>(R.id.moreMoneySaved).setOnClickListener(MoreTelvaRexClickListener(this, 0))
        view.findViewById<View>(R.id.moreInvite).setOnClickListener(MoreInviteClickListener(this, 0))
        view.findViewById<View>(R.id.moreHelp).setOnClickListener(MoreHelpClickListener(this, 1))
        view.findViewById<View>(R.id.moreBlog).setOnClickListener(MoreInviteClickListener(this, 1))
        view.findViewById<View>(R.id.moreTerms).setOnClickListener(MoreTelvaRexClickListener(this, 1))
        view.findViewById<View>(R.id.moreStoreSignup).setOnClickListener(MoreHelpClickListener(this, 0))
        view.findViewById<View>(R.id.moreManufacturerTerms).setOnClickListener(MoreTermsClickListener(this, 0))
        view.findViewById<View>(R.id.moreBusinessMode).setOnClickListener(MoreTermsClickListener(this, 1))
        // For other users neither the business-mode row nor the manufacturer row is changed here,
        // so both keep their layout visibility.
        if (viewModel.isBusinessUser()) {
            view.findViewById<View>(R.id.moreBusinessMode).visibility = View.VISIBLE
            updateBusinessMode(PrefsStore.isBusinessMode())
        }

        // Observing with viewLifecycleOwner ends both subscriptions when the view is destroyed, so
        // updates never reach a dead view.
        viewModel.impact.observe(viewLifecycleOwner, ImpactCallback(this)::invoke)
        viewModel.referral.observe(viewLifecycleOwner, ReferralCallback(this)::invoke)
        // The screen is first filled from the saved copy, before the observers deliver fresh data;
        // showImpact stores that copy back again.
        showImpact(PrefsStore.impact)
    }

    override fun onResume() {
        super.onResume()
        // The launched job belongs to the view's lifecycle and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                GetImpactCoroutine(viewModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showImpact(impact: Impact) {
        PrefsStore.saveImpact(impact)
        // The impact is already saved by this point, so a call made without a view still updates
        // the stored copy and only the text update is skipped.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvMealCount).text =
            getString(R.string.order_list_magic_bags_saved, impact.magicBagCount.toString())
        // A missing CO2e value is shown as 0.
        root.findViewById<TextView>(R.id.moreCo2eSaved).text =
            getString(R.string.co2e_saved_toolbar_title) + ": " +
                getString(R.string.co2e_saved_kg_value, (impact.co2eSaved?.value ?: 0).toString())
        val money = impact.telvaRex
        // minorUnits is used with decimals as the scale, so minorUnits 1250 with decimals 2 gives
        // 12.50, followed by the currency or an empty string when it is null. With no money object
        // the text is just 0, with no currency.
        root.findViewById<TextView>(R.id.moreMoneySaved).text =
            getString(R.string.money_saved_toolbar_title) + ": " +
                if (money == null) "0" else java.math.BigDecimal.valueOf(money.minorUnits.toLong(), money.decimals).toPlainString() + " " + money.currency.orEmpty()
    }

    fun showReferral(referral: UserReferralResponse) {
        // Saved first, as in showImpact. The invite row shows only when the user qualifies, and
        // the safe calls skip the update when there is no view.
        PrefsStore.saveUserReferralData(referral)
        view?.findViewById<View>(R.id.moreInvite)?.visibility =
            if (referral.isUserQualifiesForReferral) View.VISIBLE else View.GONE
    }

    /** Shows the manufacturer entries while the business mode is on. */
    fun updateBusinessMode(isBusinessMode: Boolean) {
        view?.findViewById<View>(R.id.moreManufacturerTerms)?.visibility = if (isBusinessMode) View.VISIBLE else View.GONE
        // The popup is hidden even when the view is gone.
        loadingPopup?.hide()
    }

    fun showConnectionError(messageRes: Int) {
        // requireContext throws when the fragment is not attached, so this must only be called
        // while it is.
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }
}
