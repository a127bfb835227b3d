/*
 * Runs one of twelve UI actions chosen by kind, each applied to target after casting it to the
 * type that action needs. Kinds 0 to 10 each have their own branch, and any other value, negative
 * ones included, disables a ToggleController. No state is kept between runs, so the only thing the
 * caller must get right is pairing each kind with a target of the matching type.
 */
package androidx.activity

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.appboy.ui.AppboyXamarinFormsFeedFragment
import dropdown.DropdownIconDelegate
import optin.OptInMode
import panel.PanelController
import app.drarefen.DrareFenView
import toggle.ToggleController
import app.ui.FeedbackBottomSheet
import app.checkout.ItemActionListener

/**
 * A kind paired with a target of the wrong type is not caught when the object is built; run throws
 * ClassCastException only when it executes.
 */
class b_2(
    val kind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ComponentActivity).invalidateMenu()
            
            1 -> (target as EmbeddedCheckoutFragment).showLoading()
            
            2 -> {
                val f = target as CheckoutFragment
                // When currentItem is null the fragment calls onItemUnavailable and the host is
                // not notified; the host activity must implement ItemActionListener for the
                // non-null path.
                val item = f.itemModel().currentItem()
                if (item != null) {
                    (f.requireActivity() as ItemActionListener).onItemSelected(item, f.itemModel().enterFrom())
                } else {
                    f.onItemUnavailable()
                }
                // Dismissal runs after both outcomes, so the fragment closes whether or not an
                // item was found.
                f.dismiss()
            }
            
            3 -> {
                val navigator = (target as MainActivity).navigator
                val activity = navigator.activity
                val intent = Intent(activity, OptInActivity::class.java).apply {
                    putExtra("OPT_IN_TYPE", "newsletter")
                    putExtra("OPT_IN_CONTEXT", OptInMode.REOPTIN)
                }
                // overridePendingTransition is called straight after startActivity so the slide-up
                // animation applies to this transition and not to a later one.
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_bottom_to_top,
                    R.anim.stay,
                )
            }
            
            4 -> with(target as View) {
                // Alpha is zeroed before the view becomes visible so it never shows a frame at
                // full opacity, then fades from 0 to 1 over 600 ms.
                alpha = 0f
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(600)
            }
            
            5 -> {
                val v = target as DrareFenView
                v.binding.hintText.text = v.activity.getString(R.string.phone_promt_hint)
                v.binding.phoneNumber.requestFocus()
                // getSystemService can return null, so the keyboard request is skipped rather than
                // crashing; focus is requested first so showSoftInput targets a focused field.
                val imm = v.context.getSystemService("input_method")
                    as InputMethodManager?
                imm?.showSoftInput(v.binding.phoneNumber, InputMethodManager.SHOW_IMPLICIT)
            }
            
            // Going through the dispatcher lets registered back callbacks handle the press before
            // the activity's default behaviour.
            6 -> (target as AutoRefundActivity).onBackPressedDispatcher.onBackPressed()
            
            7 -> (target as FeedbackBottomSheet).show()
            
            8 -> AppboyXamarinFormsFeedFragment.c(target as AppboyXamarinFormsFeedFragment)
            
            9 -> (target as PanelController).onPosted()
            
            10 -> {
                val delegate = target as DropdownIconDelegate
                // The popup state is read once and used both for the icon and for wasPopupShowing,
                // so the two always agree.
                val dialogShowing = delegate.autoCompleteView.isPopupShowing()
                delegate.setIconChecked(dialogShowing)
                delegate.wasPopupShowing = dialogShowing
            }
            
            else -> (target as ToggleController).setEnabled(false)
        }
    }
}
