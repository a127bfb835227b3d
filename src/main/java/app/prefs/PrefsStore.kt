package app.prefs

import com.app.tgtg.model.remote.user.response.UserReferralResponse
import android.content.Context
import android.content.SharedPreferences
import app.model.ConsentSettings
import app.model.SearchFilter
import app.settings.UserDataManager
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse
import kotlinx.serialization.json.Json

/**
 * The app's three preference files, assigned by [open] before the Application's injection and again by
 * MainApplication.onCreate: settings (TGTG.PREF:
 * session and device), userSettings (TGTGp.PREF: keys prefixed with the current user id) and
 * appSettings (TGTGas.PREF: app-wide state). The state is static; instances share it.
 */
class PrefsStore {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        lateinit var settings: SharedPreferences
        lateinit var userSettings: SharedPreferences
        lateinit var appSettings: SharedPreferences

        /** Assigns the three files, so that what the Application's injection builds can read them at once. */
        fun open(context: Context) {
            settings = context.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
            userSettings = context.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
            appSettings = context.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        }

        // Callers spell both.
        val usersettings: SharedPreferences get() = userSettings
        val appsettings: SharedPreferences get() = appSettings

        /** Cached copy of settings "currentUserId", read from there while null. */
        var currentUserId: String? = null
            get() {
                if (field == null) field = settings.getString("currentUserId", null)
                return field
            }

        var cachedUserId: String?
            get() = currentUserId
            set(value) {
                currentUserId = value
            }

        /** Prefix of per-user keys: the current user id, empty when nobody is logged in. */
        fun getKeyPrefix(): String = currentUserId ?: ""

        fun getPreferences(): SharedPreferences = userSettings

        fun currentUser(): UserData = UserDataManager.currentUser()

        fun isBusinessMode(): Boolean =
            settings.getBoolean("isBusinessMode", UserDataManager.currentUser().isBusiness)

        // The consent choice is device-wide, under the keys MainApplication writes.
        val trackingSettings: ConsentSettings
            get() = ConsentSettings(
                userSettings.getBoolean("isTrackingSettingsSaved", false),
                userSettings.getBoolean("allowBasicDataCollection", false),
                userSettings.getBoolean("allowMarketingDataCollection", false),
                userSettings.getLong("allowBasicDataCollectionTimeStamp", 0L),
                userSettings.getLong("allowMarketingDataCollectionTimeStamp", 0L)
            )

        fun saveTrackingSettings(consent: ConsentSettings) {
            userSettings.edit()
                .putBoolean("isTrackingSettingsSaved", consent.isSettingsSaved)
                .putBoolean("allowBasicDataCollection", consent.isTechnicallyNecessaryAllowed)
                .putBoolean("allowMarketingDataCollection", consent.isMarketingAllowed)
                .putLong("allowBasicDataCollectionTimeStamp", consent.allowBasicDataCollectionTimeStamp)
                .putLong("allowMarketingDataCollectionTimeStamp", consent.allowMarketingDataCollectionTimeStamp)
                .apply()
        }

        /** The chosen location's name, or "No selected location". */
        var searchMode: String
            get() = userSettings.getString("${getKeyPrefix()}_location", "No selected location")!!
            set(value) {
                userSettings.edit().putString("${getKeyPrefix()}_location", value).apply()
            }

        /** The name shown for the picked location; null removes it. */
        fun addYourLocation(name: String?) {
            val key = "${getKeyPrefix()}_yourlocation"
            if (name == null) userSettings.edit().remove(key).apply()
            else userSettings.edit().putString(key, name).apply()
        }

        // Stored as the bits of the Double in a Long, as DiscoverLocationView observes it.
        val customSelectedRadius: Double
            get() = Double.fromBits(userSettings.getLong("${getKeyPrefix()}_customSelectedRadiusLong", 0.0.toBits()))

        fun saveCustomRadius(radiusKm: Double) {
            userSettings.edit().putLong("${getKeyPrefix()}_customSelectedRadiusLong", radiusKm.toBits()).apply()
        }

        /** The last address typed at checkout; empty when none is saved. */
        val address: UserAddress
            get() = userSettings.getString("${getKeyPrefix()}_address", null)
                ?.let { runCatching { json.decodeFromString(UserAddress.serializer(), it) }.getOrNull() }
                ?: UserAddress()

        fun saveAddress(address: UserAddress?) {
            val key = "${getKeyPrefix()}_address"
            if (address == null) userSettings.edit().remove(key).apply()
            else userSettings.edit().putString(key, json.encodeToString(UserAddress.serializer(), address)).apply()
        }

        val impact: Impact
            get() = userSettings.getString("${getKeyPrefix()}_impact", null)
                ?.let { runCatching { json.decodeFromString(Impact.serializer(), it) }.getOrNull() }
                ?: Impact()

        fun saveImpact(impact: Impact) {
            userSettings.edit()
                .putString("${getKeyPrefix()}_impact", json.encodeToString(Impact.serializer(), impact))
                .apply()
        }

        /** The referral data the More tab last loaded; InviteFriendsActivity opened from there reads it. */
        fun getUserReferralData(): UserReferralResponse =
            userSettings.getString("${getKeyPrefix()}_userReferral", null)
                ?.let { runCatching { UserReferralResponse.fromJson(it) }.getOrNull() }
                ?: UserReferralResponse(false, 0)

        fun saveUserReferralData(referral: UserReferralResponse) {
            userSettings.edit().putString("${getKeyPrefix()}_userReferral", referral.toJson()).apply()
        }

        /** The payment to resume; timestamp 0 when there is none. */
        fun getResumePaymentData(): ResumePaymentData =
            userSettings.getString("${getKeyPrefix()}_resumePaymentData", null)
                ?.let { runCatching { json.decodeFromString(ResumePaymentData.serializer(), it) }.getOrNull() }
                ?: ResumePaymentData()

        @get:JvmName("resumePaymentDataValue")
        val resumePaymentData: ResumePaymentData
            get() = getResumePaymentData()

        fun setResumePaymentData(data: ResumePaymentData?) {
            if (data == null) clearResumePaymentData() else saveResumePaymentData(data)
        }

        /** The browse screen's search filter; a new, empty one when none is saved. */
        val filter: SearchFilter
            get() = userSettings.getString("${getKeyPrefix()}_searchFilter", null)
                ?.let { runCatching { json.decodeFromString(SearchFilter.serializer(), it) }.getOrNull() }
                ?: SearchFilter()

        fun saveFilter(filter: SearchFilter) {
            userSettings.edit().putString("${getKeyPrefix()}_searchFilter", json.encodeToString(SearchFilter.serializer(), filter)).apply()
        }

        // Read back by RateableOrdersCallback.
        fun saveRatableOrders(orders: ManufacturerRateableOrderList) {
            userSettings.edit().putString("${getKeyPrefix()}_mnuRatableOrders", orders.toJson()).apply()
        }

        // Read back by FavouriteWidgetRepository; null drops the cache.
        fun saveFavouriteWidgetData(response: FavouriteWidgetResponse?) {
            val key = "${getKeyPrefix()}_favouriteWidgetData"
            if (response == null) userSettings.edit().remove(key).apply()
            else userSettings.edit()
                .putString(key, json.encodeToString(FavouriteWidgetResponse.serializer(), response))
                .apply()
        }

        fun setFavouriteWidgetRefreshed(refreshed: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_favouriteWidgetRefreshed", refreshed).apply()
        }

        // Read by ItemAddedAsFavoriteAction.
        var hasFavoritesChanged: Boolean
            get() = appSettings.getBoolean("hasFavoritesChanged", false)
            set(value) {
                appSettings.edit().putBoolean("hasFavoritesChanged", value).apply()
            }

        // Read by VoucherBannerHandler.
        fun isVoucherToolTipSeen(): Boolean =
            userSettings.getBoolean("${getKeyPrefix()}_voucherToolTipHasBeenSeen", false)

        fun setVoucherToolTipSeen(seen: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_voucherToolTipHasBeenSeen", seen).apply()
        }

        fun markVoucherToolTipSeen(seen: Boolean) = setVoucherToolTipSeen(seen)

        fun dismissHowDoesItWork() {
            userSettings.edit().putBoolean("${getKeyPrefix()}_howDoesItWorkDismissed", true).apply()
        }

        fun saveBrowseStartPage(page: Int) {
            userSettings.edit().putInt("${getKeyPrefix()}_browseStartPage", page).apply()
        }

        fun setShowDrareFen(show: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_showDrareFen", show).apply()
        }

        fun setShowNewsletterPrompt(show: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_showNewsletterPrompt", show).apply()
        }

        /** Whether the phone prompt is still to ask for: until its number is saved or it is declined. */
        fun showDrareFen(): Boolean = userSettings.getBoolean("${getKeyPrefix()}_showDrareFen", true)

        /** Whether the newsletter opt-in is still to ask for. */
        fun showNewsletterPrompt(): Boolean = userSettings.getBoolean("${getKeyPrefix()}_showNewsletterPrompt", true)

        fun setReOptInEmailSeen(seen: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_reOptInEmailSeen", seen).apply()
        }

        fun setOptInSeen(seen: Boolean) {
            userSettings.edit().putBoolean("${getKeyPrefix()}_optInSeen", seen).apply()
        }

        fun saveResumePaymentData(data: ResumePaymentData) {
            userSettings.edit().putString("${getKeyPrefix()}_resumePaymentData", json.encodeToString(ResumePaymentData.serializer(), data)).apply()
        }

        fun clearResumePaymentData() {
            userSettings.edit().remove("${getKeyPrefix()}_resumePaymentData").apply()
        }

        /** Saved cards paid with after a biometric prompt, and saved cards without one (ids). */
        val currentCardsWithBio: List<String>
            get() = idList("_cardsWithBio")

        fun getCardsWithoutBiometrics(): List<String> = idList("_storeCardNoBio")

        fun removeCardWithBio(cardId: String) = removeId("_cardsWithBio", cardId)

        fun removeCurrentCardWithBio(cardId: String?) = cardId?.let { removeCardWithBio(it) }

        fun removeCardFromSecure(cardId: String?) = cardId?.let { removeId("_storeCardNoBio", it) }

        private fun idList(key: String): List<String> =
            userSettings.getString(getKeyPrefix() + key, null)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

        private fun removeId(key: String, id: String) {
            userSettings.edit().putString(getKeyPrefix() + key, idList(key).filter { it != id }.joinToString(",")).apply()
        }
    }
}
