package androidx.activity

import app.details.CookieDetailSection
import com.app.tgtg.R

/**
 * Shared helpers under a short name.
 */
object o_2 {
    /** Joins the items' texts with commas, e.g. a node's content descriptions into one. */
    @JvmStatic
    fun y(items: List<*>): String = items.joinToString(",")

    /** The services that marketing consent turns on (see CookiesDialogFragment.initialiseAllTracking). */
    @JvmStatic
    fun H(): CookieDetailSection = CookieDetailSection(
        R.string.privacy_tracking_consent_section_services,
        listOf(
            R.string.privacy_tracking_consent_service_appsflyer,
            R.string.privacy_tracking_consent_service_braze,
            R.string.privacy_tracking_consent_service_google_ads,
        ),
    )

    /** The data marketing consent shares. */
    @JvmStatic
    fun I(): CookieDetailSection = CookieDetailSection(
        R.string.privacy_tracking_consent_section_data,
        listOf(R.string.privacy_tracking_consent_data_advertising_id),
    )

    /** The services that basic data collection turns on. */
    @JvmStatic
    fun K(): CookieDetailSection = CookieDetailSection(
        R.string.privacy_tracking_consent_section_services,
        listOf(
            R.string.privacy_tracking_consent_service_crash_reports,
            R.string.privacy_tracking_consent_service_firebase,
            R.string.privacy_tracking_consent_service_amplitude,
            R.string.privacy_tracking_consent_service_braze,
        ),
    )

    /** The data basic data collection gathers. */
    @JvmStatic
    fun L(): CookieDetailSection = CookieDetailSection(
        R.string.privacy_tracking_consent_section_data,
        listOf(R.string.privacy_tracking_consent_data_usage),
    )
}
