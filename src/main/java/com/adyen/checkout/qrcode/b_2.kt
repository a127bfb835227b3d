/*
 * Routes observed values to one of five handlers chosen by b, casting c to the owning screen and t
 * to the value that screen observes. Code 0 passes a ComponentException by reflection to a private
 * static error handler of QRCodeComponent. Code 1 loads a document image, and code 2 follows the
 * polling state of a background work request and logs the user in once polling succeeds. Code 3
 * rebuilds the payment detail screen from a list of payment methods: saved cards, the expired-card
 * section, accepted-type icons, vouchers and the add-card label. Any other code fills the profile
 * screen's subtitles.
 */
package com.adyen.checkout.qrcode

import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.adyen.checkout.core.exception.ComponentException
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.customview.MenuItemView
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import logging.Logger
import login.LoginMethod
import app.paymentdetail.PaymentIconsLayoutListener
import app.paymentdetail.SavedCardItem
import androidx.work.WorkInfo
import app.prefs.PrefsStore
import app.utils.StringUtils
import app.ui.PaymentOptionIconView
import app.auth3.NetworkUtils
import java.util.Locale

class b_2(val b: Int, val c: Any) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (b) {
            // The parameter types must match the private method's signature exactly, and the null
            // receiver is needed because the method is static.
            0 -> {
                // QRCodeComponent
                // The component's error observer body, private in the library.
                QRCodeComponent::class.java.getDeclaredMethod("mErrorObserver\$lambda-1", QRCodeComponent::class.java, ComponentException::class.java)
                    .apply { isAccessible = true }.invoke(null, this.c as QRCodeComponent, t as ComponentException)
            }

            1 -> {
                // CharityDocumentsActivity
                val activity = this.c as CharityDocumentsActivity
                NetworkUtils.loadImage(t as String, activity.binding.documentImage as ImageView)
            }

            2 -> {
                // LoginViewModel
                val viewModel = this.c as LoginViewModel
                val input = t as WorkInfo
                // The state key is read twice, once for the log and once for the match; if it is
                // absent, getString gives null, which matches no branch, so nothing happens.
                Logger.instance.debug("Polling, State: ${input.outputData.getString("PollingState")}")
                when (input.outputData.getString("PollingState")) {
                    "KeepPolling" -> {
                        // Polling continues, nothing to do yet
                    }

                    "PollingError" -> {
                        viewModel.showError(R.string.generic_err_undefined_error)
                    }

                    "LoginSuccess" -> {
                        // The cached user is marked email-verified before either login call runs.
                        viewModel.userRepository.getUser().isUserEmailVerified = true

                        // The emailSignupOngoing flag chooses signup login over plain login and
                        // defaults to false when it is unset; both calls pass EMAIL_USER and
                        // "Polling".
                        val isSignup = PrefsStore.appsettings
                            .getBoolean("emailSignupOngoing", false)
                        if (isSignup) {
                            viewModel.loginWithEmailSignup(
                                LoginMethod.EMAIL_USER, "Polling"
                            )
                        } else {
                            viewModel.loginWithMethod(LoginMethod.EMAIL_USER, "Polling")
                        }

                    }
                }
            }

            3 -> {
                // PaymentDetailActivity
                val activity = this.c as PaymentDetailActivity
                val paymentMethods = t as ArrayList<PaymentMethods>?

                activity.binding.scrollView.visibility = View.VISIBLE
                activity.binding.loadingAnimation.visibility = View.GONE

                val paymentMethodsAdapter = activity.paymentMethodsAdapter

                val paymentMethodsExpiredAdapter = activity.expiredPaymentMethodsAdapter

                // Both adapters are cleared first, so each new emission replaces the lists instead
                // of appending to them; a null adapter is skipped.
                paymentMethodsAdapter?.clear()
                paymentMethodsExpiredAdapter?.clear()

                if (paymentMethods != null) {
                    for (payment in paymentMethods) {
                        // Only the two saved-method provider types are listed. An EXPIRED card
                        // goes to the expired adapter and any other status to the active one, each
                        // wrapped in a one-element list.
                        if (payment.providerType == "adyenSavedPaymentMethod"
                            || payment.providerType == "braintreeSavedPaymentMethod"
                        ) {
                            if (payment.cardStatus == CardStatus.EXPIRED) {
                                paymentMethodsExpiredAdapter?.add(listOf(SavedCardItem(payment)))
                            } else {
                                paymentMethodsAdapter?.add(listOf(SavedCardItem(payment)))
                            }
                        }
                    }
                }


                // The expired section is shown only when that adapter exists and holds at least
                // one entry.
                activity.binding.expiredLayout.visibility =
                    if (paymentMethodsExpiredAdapter != null && paymentMethodsExpiredAdapter.count >= 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }


                // A null or empty list leaves the icon row and the other-methods section as they
                // were. Otherwise the row is rebuilt from adyenPaymentMethod entries only, and
                // paymentType!! throws if such an entry has no type.
                if (!paymentMethods.isNullOrEmpty()) {
                    activity.binding.llAcceptedPaymentTypes.removeAllViews()
                    for (paymentMethod in paymentMethods) {
                        if (paymentMethod.providerType == "adyenPaymentMethod") {
                            val paymentIcon =
                                PaymentOptionIconView(paymentMethod.paymentType!!.iconResId, activity)
                            activity.binding.llAcceptedPaymentTypes.addView(paymentIcon)
                        }
                    }

                    // With more than three icons, for example four, a global layout listener is
                    // attached with the row, the activity and the full list; with three or fewer,
                    // no listener is attached.
                    if (activity.binding.llAcceptedPaymentTypes.childCount > 3) {
                        val paymentIconsLayoutListener = PaymentIconsLayoutListener(
                            activity.binding.llAcceptedPaymentTypes, activity, paymentMethods
                        )
                        activity.binding.llAcceptedPaymentTypes.viewTreeObserver.addOnGlobalLayoutListener(
                            paymentIconsLayoutListener
                        )
                    }

                    activity.binding.clOtherMethods.visibility = View.VISIBLE
                }

                // The voucher list is shown when any method, of any provider type, has the VOUCHER
                // type.
                val votuchers =
                    paymentMethods.orEmpty().any { it.paymentType === PaymentType.VOUCHER }

                activity.binding.rvActiveVouchers.visibility =
                    if (votuchers) View.VISIBLE else View.GONE

                // The add-card label shows only when no saved method of either provider exists, so
                // a null or empty list makes none() true and the label visible.
                activity.setAddCardLabelVisible(
                    paymentMethods.orEmpty().none { it.providerType == "adyenSavedPaymentMethod" || it.providerType == "braintreeSavedPaymentMethod" }
                )
            }

            else -> {
                // ProfileActivity
                val activity = this.c as ProfileActivity
                // The emitted data only gates the update; every field below is read from
                // viewModel.userData.value instead.
                val userData = t as UserData?

                userData?.let {

                    activity.binding.tvVersion.text = "23.2.10 (8880)"

                    // A null or blank name shows the optional-name string, lowercased in the
                    // default locale and wrapped in parentheses.
                    val name = activity.viewModel.userData.value?.name
                    (activity.binding.miName as MenuItemView).setSubTitle(
                        if (name == null || StringUtils.isBlank(name)) {
                            "(${
                                activity.resources.getString(R.string.profile_edit_name_optional)
                                    .lowercase(Locale.getDefault())
                            })"
                        } else {
                            activity.viewModel.userData.value?.name
                        }
                    )
                    (activity.binding.miEmail as MenuItemView).setSubTitle(
                        activity.viewModel.userData.value?.email
                    )
                    (activity.binding.miPhoneNumber as MenuItemView).setSubTitle(
                        with(activity.viewModel) {

                            val phoneNumber =
                                when (activity.viewModel.userData.value?.phoneNumber) {
                                    // With no phone number, the subtitle is an empty string.
                                    null -> ""
                                    else -> {
                                        // The user's own country code is preferred, with the
                                        // session's suggested code as a fallback.
                                        val defaultCountryCode =
                                            activity.viewModel.userData.value
                                                ?.phoneCountryCode
                                                ?: userSessionStore.userSettings.phoneCountryCodeSuggestion
                                        // Plus signs are stripped and a single one is prefixed.
                                        // For example, code "+45" and number "12345678" join as
                                        // "+4512345678". When both codes are null, the prefix is
                                        // just "+".
                                        val phoneCountryCode =
                                            "+${
                                                if (defaultCountryCode != null) {
                                                    StringUtils.replace(defaultCountryCode, "+", "")
                                                } else {
                                                    ""
                                                }
                                            }"
                                        val phoneNumber =
                                            StringUtils.replace(
                                                activity.viewModel.userData.value?.phoneNumber!!,
                                                "+",
                                                ""
                                            )
                                        val finalNumberParts =
                                            "$phoneCountryCode$phoneNumber"

                                        val userCountryCode =
                                            activity.viewModel.userData.value?.countryIso

                                        // countryIso is passed as the default region for
                                        // formatting the joined number.
                                        PhoneNumberUtils.formatNumber(
                                            finalNumberParts, userCountryCode
                                        )
                                    }
                                }
                            phoneNumber
                        }
                    )
                    (activity.binding.miCountry as MenuItemView).setSubTitle(
                        with(activity.viewModel) {
                            // Any exception while reading the ISO code or building the locale
                            // falls back to the country_unknown string; displayCountry names the
                            // country in the default locale.
                            try {
                                val countryIso = userSessionStore.countrySettings.iso
                                Locale("", countryIso).displayCountry
                            } catch (e: Exception) {
                                activity.getString(R.string.country_unknown)
                            }
                        }
                    )

                }
            }
        }
    }
}
