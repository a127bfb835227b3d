package app.impact

import com.app.tgtg.model.remote.user.response.UserReferralResponse

class ReferralCallback(val fragment: MoreStuffFragment) : Function1<UserReferralResponse?, Unit> {
    override fun invoke(referral: UserReferralResponse?) {
        // A null referral is ignored, so the referral view keeps its previous state.
        if (referral != null) {
            fragment.showReferral(referral)
        }
    }

}
