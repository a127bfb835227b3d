// Stand in for the Braze SDK's internal lambdas under their short names (see zb.f_2): the message
// and the block of changeUser (j1_2, u1_2) and of setGoogleAdvertisingId (m2_2, q2).
package zb

class j1_2(private val externalId: String) : () -> String {
    override fun invoke() = "Changing user to $externalId"
}

class u1_2(private val braze: f_2, private val externalId: String, @Suppress("UNUSED_PARAMETER") sdkAuthSignature: String?) : () -> Unit {
    override fun invoke() {
        if (braze.user?.externalId != externalId) braze.user = f_2.User(externalId)
    }
}

class m2_2(private val advertisingId: String, private val limited: Boolean) : () -> String {
    override fun invoke() = "Setting advertising id $advertisingId, limited: $limited"
}

class q2(private val advertisingId: String, private val braze: f_2, private val limited: Boolean) : () -> Unit {
    override fun invoke() {
        braze.advertisingId = advertisingId
        braze.adTrackingLimited = limited
    }
}
