package com.adyen.checkout.card

import android.content.Intent
import android.view.View
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.VoucherClaimedActivity
import optin.OptInMode

/**
 * Click action chosen by kind. target must have the type that kind casts it to.
 */
class g(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // "Got it" closes the about pages.
            4 -> (target as ManufacturerAboutActivity).finish()
            // "Remind me" asks for the newsletter opt-in.
            else -> {
                val activity = target as VoucherClaimedActivity
                activity.startActivity(Intent(activity, OptInActivity::class.java).apply {
                    putExtra("OPT_IN_TYPE", "newsletter")
                    putExtra("OPT_IN_CONTEXT", OptInMode.REOPTIN)
                })
            }
        }
    }
}
