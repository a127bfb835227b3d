package app.navigation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.app.Activity
import android.os.Build
import androidx.core.content.ContextCompat
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.notification.SolleTiaActivity
import com.app.tgtg.activities.postpurchase.phone.DrareFenActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity

/**
 * Walks the screens that follow a paid order: each post-purchase screen gets the receipt id and the
 * destinations still to show, and opens the next.
 */
object PostPurchaseDestinations {

    const val EMAIL_PROMPT = "EMAIL_PROMPT"
    const val PHONE_PROMPT = "PHONE_PROMPT"
    const val PHONE_EXPLANATION = "PHONE_EXPLANATION"
    const val EMAIL_OPT_IN = "EMAIL_OPT_IN"
    const val NOTIFICATION_PERMISSION = "NOTIFICATION_PERMISSION"

    private fun screenOf(destination: String): Class<out Activity>? = when (destination) {
        EMAIL_PROMPT -> EmailPromptActivity::class.java
        PHONE_PROMPT -> DrareFenActivity::class.java
        PHONE_EXPLANATION -> PhoneExplanationActivity::class.java
        EMAIL_OPT_IN -> RalvaNixActivity::class.java
        NOTIFICATION_PERMISSION -> SolleTiaActivity::class.java
        else -> null
    }

    /**
     * The prompts after a paid order, from what the account still lacks: an address for the order confirmation, a
     * phone number (its explanation first; until the phone prompt saved one or was declined), the notification
     * permission, the newsletter (while its prompt's flag stands).
     */
    @JvmStatic
    fun afterPurchase(context: Context): ArrayList<String> {
        val user = UserDataManager.getUser()
        val destinations = ArrayList<String>()
        if (user.email.isNullOrBlank()) destinations.add(EMAIL_PROMPT)
        if (user.phoneNumber.isNullOrBlank() && PrefsStore.showDrareFen()) destinations.add(PHONE_EXPLANATION)
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) destinations.add(NOTIFICATION_PERMISSION)
        if (!user.wantsNewsletter && PrefsStore.showNewsletterPrompt()) destinations.add(EMAIL_OPT_IN)
        return destinations
    }

    /** The intent of one post-purchase screen, carrying the receipt id and the destinations after it. */
    @JvmStatic
    fun destinationIntent(context: Context, screen: Class<out Activity>, receiptId: String?, rest: ArrayList<String>?): Intent =
        Intent(context, screen)
            .putExtra("receiptId", receiptId)
            .putStringArrayListExtra("destinations", rest ?: ArrayList())

    /** The phone prompt, opened from its explanation screen with the same receipt id and destinations. */
    @JvmStatic
    fun phonePromptIntent(context: Context, receiptId: String?, destinations: ArrayList<String>?): Intent =
        destinationIntent(context, DrareFenActivity::class.java, receiptId, destinations)

    /**
     * Opens the first known destination with the rest of the list and closes [activity]; with no
     * destination left (or none known) it only closes [activity], which uncovers the screen below.
     */
    @JvmStatic
    fun openDestinations(activity: Activity, receiptId: String?, destinations: ArrayList<String>?) {
        val remaining = ArrayList(destinations ?: emptyList())
        while (remaining.isNotEmpty()) {
            val screen = screenOf(remaining.removeAt(0)) ?: continue
            activity.startActivity(destinationIntent(activity, screen, receiptId, remaining))
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            activity.finish()
            return
        }
        activity.finish()
    }
}
