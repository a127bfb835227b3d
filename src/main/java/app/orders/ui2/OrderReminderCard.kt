package app.orders.ui2

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.ui.ErrorPopupBuilder
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order

/**
 * Order-list card showing whether push notifications are on; when they are off, its button opens a
 * popup that leads to this app's notification settings.
 */
class OrderReminderCard(activity: OrderActivity) : OrderView(activity) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Checked once, before inflation; the card only reflects a later change if setupView is
        // called again.
        val notificationsEnabled = NotificationManagerCompat
            .from(activity)
            .areNotificationsEnabled()
        inflate(
            activity,
            R.layout.order_collection_reminder_card,
            this
        )
        // RecyclerView params so the card fills the list width and wraps its content height.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        setupView(notificationsEnabled)
    }

    override fun bindOrder(order: Order) {

        this.setOrder(order)

    }

    /**
     * Found views are cached by id, so repeat lookups skip findViewById; a null result is not
     * cached and is searched again next time.
     */
    fun findCachedView(
        id: Int
    ): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun setupView(notificationsEnabled: Boolean) {
        // Both branches set the same four views, so a later call fully overwrites the earlier
        // state.
        if (notificationsEnabled) {
            (findCachedView(R.id.image) as ImageView)
                .setImageResource(R.drawable.gfx_notification_icon)
            (findCachedView(com.appboy.R.id.title) as TextView)
                .setText(R.string.order_card_push_enabled_title)
            (findCachedView(R.id.description) as TextView)
                .setText(R.string.order_card_push_enabled_description)
            (findCachedView(R.id.btnPositive) as Button).visibility = View.GONE
        } else {
            (findCachedView(R.id.image) as ImageView)
                .setImageResource(R.drawable.gfx_bell_icon)
            (findCachedView(com.appboy.R.id.title) as TextView)
                .setText(R.string.order_card_push_disabled_title)
            (findCachedView(R.id.description) as TextView)
                .setText(R.string.order_card_push_disabled_description)
            (findCachedView(R.id.btnPositive) as Button).apply {
                visibility = View.VISIBLE
                ViewExtensions.onClick(this) {
                    // The card's context must be an Activity, or this cast throws when the button
                    // is tapped.
                    val activity = this@OrderReminderCard.context as Activity
                    ErrorPopupBuilder(activity).apply {
                        setTitle(R.string.order_card_push_alert_title)
                        setDescription(R.string.order_card_push_alert_description)
                        setPositiveText(R.string.order_card_push_alert_positive_btn)
                        setPositiveAction(OpenNotificationSettingsAction(this@OrderReminderCard))
                        setNegativeText(R.string.order_card_push_alert_negative_btn)
                        allCaps = false
                        build()
                    }
                    // Logged when the popup is shown, whatever the user then picks.
                    EventTracker.instance.logEvent2(AnalyticsEvent.SCREEN_ORDER_NOTIFICATION_ALERT)
                }
            }
        }
    }


}
