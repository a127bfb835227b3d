/*
 * Maps small integer codes to values for the sign-in screens: button backgrounds, styles, icons
 * and labels per login type, and names and base addresses per environment. It also turns integer
 * codes into JSON token and bucket type names, and a gradient spread name into an integer code.
 * Each lookup is a plain `when` over a fixed set of constants, with no shared state. The class
 * itself is a Firebase `ComponentFactory` whose `create` builds a transport factory.
 */
package app.auth

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.adyen.checkout.components.ui.Validation
import com.app.tgtg.R
import com.google.android.material.textfield.TextInputLayout
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import z0.n_2
import z0.y_2

/**
 * The transport factory of Firebase's data transport registrar: the runtime is set up with the
 * container's context and gives the legacy CCT destination's factory.
 */
class AuthUtils : ComponentFactory<Any?> {

    /**
     * The runtime is initialized with the container's `Context` before `getInstance`, because
     * `getInstance` needs that setup to have happened first.
     */
    override fun create(container: ComponentContainer): Any? {
        TransportRuntime.initialize(container.get(Context::class.java))
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
    }

    companion object {
        /**
         * Login type codes 1 to 3, used as the keys of every per-login-type lookup below.
         */
        private const val LOGIN_TYPE_FACEBOOK = 1
        private const val LOGIN_TYPE_GOOGLE = 2
        private const val LOGIN_TYPE_EMAIL = 3

        /**
         * Environment codes 1 to 3, used as the keys of `getEnvironmentName` and `getBaseUrl`.
         */
        private const val ENVIRONMENT_DEVELOPMENT = 1
        private const val ENVIRONMENT_SANDBOX = 2
        private const val ENVIRONMENT_PRODUCTION = 3

        @JvmStatic
        fun configure(owner: n_2, value: y_2) {
            // Forwards `value` to `owner.h` with a fixed second argument of 1.
            owner.h(value, 1)
        }

        @DrawableRes
        @JvmStatic
        fun getButtonBackground(type: Int): Int = when (type) {
            // Any code other than 1, 2 or 3 falls to `else` and throws a `NullPointerException`;
            // the same holds for the other per-type and per-environment lookups.
            LOGIN_TYPE_FACEBOOK -> R.drawable.button_rounded_facebook_states
            LOGIN_TYPE_GOOGLE -> R.drawable.button_rounded_google_states
            LOGIN_TYPE_EMAIL -> R.drawable.button_primary_main_bg_states
            else -> throw NullPointerException()
        }

        @StyleRes
        @JvmStatic
        fun getButtonStyle(type: Int): Int = when (type) {
            // Facebook and email both map to the same white button style; only Google gets the
            // green style.
            LOGIN_TYPE_FACEBOOK -> R.style.Button_M_White
            LOGIN_TYPE_GOOGLE -> R.style.Button_M_Green
            LOGIN_TYPE_EMAIL -> R.style.Button_M_White
            else -> throw NullPointerException()
        }

        @DrawableRes
        @JvmStatic
        fun getIconResource(type: Int): Int = when (type) {
            LOGIN_TYPE_FACEBOOK -> R.drawable.ic_facebook_logo
            LOGIN_TYPE_GOOGLE -> R.drawable.ic_google_logo
            LOGIN_TYPE_EMAIL -> R.drawable.ic_envelope
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun getEnvironmentName(env: Int): String = when (env) {
            ENVIRONMENT_DEVELOPMENT -> "development"
            ENVIRONMENT_SANDBOX -> "sandbox"
            ENVIRONMENT_PRODUCTION -> "production"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun getBaseUrl(env: Int): String = when (env) {
            ENVIRONMENT_DEVELOPMENT -> "http://10.0.2.2:3000/"
            ENVIRONMENT_SANDBOX -> "https://api.sandbox.braintreegateway.com/"
            ENVIRONMENT_PRODUCTION -> "https://api.braintreegateway.com/"
            else -> throw NullPointerException()
        }

        @StringRes
        @JvmStatic
        fun getLandingButtonText(type: Int): Int = when (type) {
            LOGIN_TYPE_FACEBOOK -> R.string.landing_facebook_button
            LOGIN_TYPE_GOOGLE -> R.string.landing_google_button
            LOGIN_TYPE_EMAIL -> R.string.landing_email_option_button
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun concat(first: String, second: String): String = first + second

        @JvmStatic
        fun showValidationError(invalid: Validation.Invalid, context: Context, layout: TextInputLayout) {
            // `invalid.reason` is passed to `getString`, so it must be a string resource id; the
            // resolved text is shown as the layout's error.
            layout.error = context.getString(invalid.reason)
        }

        // Throws a NullPointerException for the named parameter when the flag is 0
        @JvmStatic
        fun checkParameterNotNull(name: String, state: Int) {
            // Any non-zero `state` returns without effect.
            if (state == 0) {
                throw NullPointerException("Parameter specified as non-null is null: $name")
            }
        }

        /**
         * Codes 1 to 10 give token names. Any other code, such as 0 or 11, gives the four-letter
         * string "null", not a null reference.
         */
        @JvmStatic
        fun jsonTokenName(token: Int): String = when (token) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }

        /**
         * Codes 1 to 32 give bucket names. For example, 15 gives "Meals". Any other code gives the
         * string "null".
         */
        @JvmStatic
        fun bucketTypeName(type: Int): String = when (type) {
            1 -> "Carousel"
            2 -> "Donation"
            3 -> "FullScreenItem"
            4 -> "HowItWorks"
            5 -> "RateOrder"
            6 -> "Challenge"
            7 -> "AlmostSoldOut"
            8 -> "NothingNearby"
            9 -> "Welcome"
            10 -> "NotLiveHere"
            11 -> "SoldOutHeader"
            12 -> "Favorites"
            13 -> "Tomorrow"
            14 -> "CollectNow"
            15 -> "Meals"
            16 -> "BakedGoods"
            17 -> "Groceries"
            18 -> "Vegetarian"
            19 -> "Breakfast"
            20 -> "Lunch"
            21 -> "Dinner"
            22 -> "SoldOut"
            23 -> "NothingToSave"
            24 -> "Unlocked"
            25 -> "Preferred"
            26 -> "Recommended"
            27 -> "LastChanceToSave"
            28 -> "Future"
            29 -> "NewlyAdded"
            30 -> "EverythingElse"
            31 -> "VERTICAL"
            32 -> "Supermarket"
            else -> "null"
        }

        @JvmStatic
        fun gradientSpreadOf(name: String?): Int {
            // A null name throws a `NullPointerException` with its own message before the match.
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            // The match is exact and case-sensitive: "pad" gives 1, but "Pad" throws an
            // `IllegalArgumentException` that carries the given name.
            return when (name) {
                "pad" -> 1
                "reflect" -> 2
                "repeat" -> 3
                else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + name)
            }
        }
    }
}
