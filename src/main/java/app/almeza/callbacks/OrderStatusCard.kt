/*
 * Renders one order as a status card in a list: bindOrder fills the inflated layout from an Order
 * and wires the click handlers, so none of them can fire before the first bind. The card keeps the
 * state from the previous bind; when a later bind brings a different state, the status label and
 * icon fade out and back in instead of switching at once. Price rows are cleared and rebuilt on
 * each bind. Rating submission, the cancel popup and the help center all work by casting the
 * view's context back to the hosting AlmeZaActivity.
 */
package app.almeza.callbacks

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.PriceDistanceFormat
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils.isConnected
import app.auth3.PickupTimeUtils
import app.binding.OrderStatusModuleManufacturersCardBinding
import extensions.isNotNullOrEmpty
import app.views.onClick
import app.helpdesk.HelpRequest
import app.nps.ItemSelectionListener
import app.nps.NpsItem
import app.orders.ui2.OrderView
import app.ui.ConfirmPopupBuilder
import app.ui.PriceRowView
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.user.requests.UserAddress
import java.util.Locale

/**
 * Needs an AlmeZaActivity as its context because every handler set in bindOrder casts context back
 * to that type to submit ratings, check connectivity, build popups or start activities.
 */
class OrderStatusCard(context: AlmeZaActivity) : OrderView(context) {
    /**
     * Inflated with attachToRoot false and added by hand in init, so the binding root becomes the
     * card's only child.
     */
    private val binding = OrderStatusModuleManufacturersCardBinding
        .inflate(LayoutInflater.from(context), this, false)

    /**
     * Holds the state from the previous bindOrder call and stays null until the first bind, which
     * is what stops the first bind from counting as a state change.
     */
    private var lastState: OrderState? = null

    init {
        addView(binding.root)
        // RecyclerView.LayoutParams let the card sit directly in a RecyclerView at full width and
        // content height.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun bindOrder(order: Order) {
        this.order = order
        // Example: a bind with ACTIVE followed by a bind with REFUNDED_OR_CANCELLED gives true.
        // The first bind, or a rebind with the same state, gives false, and the label and icon are
        // then set without animation.
        val orderUpdated = lastState != null && lastState != order.state
        lastState = order.state

        if (order.canBeRated) {
            binding.ratingFrame.visibility = View.VISIBLE
            // Both orderId and itemName must be non-null here, or the bind throws. The single item
            // is submitted as not closed as soon as the card binds, before the user does anything.
            val npsItems = arrayListOf(NpsItem(order.orderId!!, itemName = order.itemName!!, feedback = null, itemShown = true))

            (context as AlmeZaActivity).submitNpsRating(npsItems[0], false)
            binding.npsRatingView.setRatings(
                npsItems,
                0,
                object : ItemSelectionListener {
                    // Closing hides the whole rating frame and submits the item again with the
                    // flag set to true.
                    override fun onItemClosed(position: Int) {
                        binding.ratingFrame.visibility = View.GONE
                        (context as AlmeZaActivity).submitNpsRating(npsItems[position], true)
                    }

                    // A changed item is marked as shown and written back into the list at its
                    // position, so npsItems holds the latest version if the item is closed later.
                    override fun onItemChanged(item: NpsItem, position: Int) {
                        item.itemShown = true
                        npsItems[position] = item
                        (context as AlmeZaActivity).submitNpsRating(item, false)
                    }
                }
            )
        }

        // A millisecond value of 0 is treated as "no purchase time" and shown as "-". Any other
        // value is formatted as a numeric date that includes the year.
        binding.optionEight.text = String.format(
            context.getString(R.string.order_list_item_label_purchased_on),
            PickupTimeUtils.toMillis(order.timeOfPurchase).let { timeMillis ->
                if (timeMillis != 0L) {
                    DateUtils.formatDateTime(
                        context,
                        timeMillis,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE,
                    )
                } else {
                    "-"
                }
            }
        )

        binding.optionNine.text =
            String.format(context.getString(R.string.order_status_quantity), order.quantity)

        binding.actionsLayout.apply {
            // Clearing first stops repeated binds of a recycled card from stacking duplicate price
            // rows.
            removeAllViews()
            // The subtotal and tax rows appear only when the order asks for taxes to be shown and
            // has at least one tax entry. Otherwise only the total row below is added.
            if (order.showSalesTaxes && order.salesTaxes.isNotNullOrEmpty()) {
                addView(
                    PriceRowView(
                        context = context,
                        label = resources.getString(R.string.checkout_view_label_subtotal_amount),
                        amount = PriceDistanceFormat.formatPrice(order.priceExcludingTaxes, 1),
                    )
                )

                // Tax entries without a description are skipped, so the tax rows shown may not add
                // up to the difference between subtotal and total.
                order.salesTaxes?.forEach { itemsSalesTax ->
                    itemsSalesTax.taxDescription?.let { description ->
                        addView(
                            PriceRowView(
                                context = context,
                                label = description,
                                amount = PriceDistanceFormat.formatPrice(itemsSalesTax.taxAmount, 1),
                            )
                        )
                    }
                }
            }

            // The bold total row is added in every case, last, so it always sits under any
            // subtotal and tax rows.
            addView(
                PriceRowView(
                    context = context,
                    label = resources.getString(R.string.checkout_view_label_total_amount),
                    amount = PriceDistanceFormat.formatPrice(order.priceIncludingTaxes, 1),
                    isBold = true,
                )
            )
        }

        val tvOrderID = binding.tvOrderID
        val bigOrderId = binding.bigOrderId

        // Long order IDs show only their last four characters until tapped
        if (order.orderId!!.length > 4 && bigOrderId.text.toString().length <= 4) {
            tvOrderID.text = context.getString(R.string.order_status_order_id_click_to_see)
            // Example: orderId "ABC12345" shows "2345". The test reads the view's current text, so
            // once a tap has expanded the full ID, later binds keep showing the full ID.
            bigOrderId.text = order.orderId!!.substring(order.orderId!!.length - 4)
        } else {
            tvOrderID.text = context.getString(R.string.order_status_order_id)
            bigOrderId.text = order.orderId
        }

        // The address cards are filled only when the order carries a user address; with no
        // address, none of these views are touched.
        order.userAddress?.let { userAddress ->
            binding.bottomCard.visibility = View.VISIBLE

            // The first line is always made visible, even when getAddress1 returns null.
            getAddress1(order, userAddress).also { address1 ->
                binding.optionOne.apply {
                    visibility = View.VISIBLE
                    text = address1
                }
            }

            getAddress2(order, userAddress).also { address2 ->
                binding.optionTwo.apply {
                    // The second line is hidden when it is null or empty, so a missing address2
                    // leaves no blank row.
                    if (!address2.isNullOrEmpty()) {
                        visibility = View.VISIBLE
                        text = address2
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            val postalCode = userAddress.postalCode
            val city = userAddress.city

            // The footer line needs both a postal code and a city. The country code becomes a
            // display name in the default locale, so "1000 Brussels, Belgium" could come from code
            // "BE" in an English locale.
            if (postalCode != null && city != null) {
                val country = userAddress.country?.let {
                    Locale("", it).displayCountry
                }

                binding.footerLabel.apply {
                    visibility = View.VISIBLE
                    text = if (country != null) "$postalCode $city, $country" else "$postalCode $city"
                }
            }

            userAddress.email?.let { email ->
                binding.footerCard.visibility = View.VISIBLE
                binding.submitLabel.text = email
            }

            // The phone card appears only when both the country code and the number are non-empty,
            // and the two are joined by a single space.
            if (!userAddress.phoneCountryCode.isNullOrEmpty() && !userAddress.phone.isNullOrEmpty()) {
                binding.extraCard.visibility = View.VISIBLE
                binding.skipLabel.text = "${userAddress.phoneCountryCode} ${userAddress.phone}"
            } else {
                binding.extraCard.visibility = View.GONE
            }

            val countryCode = userAddress.country
            val questionText = binding.questionText

            // The delivery hint depends on the country code: DK gets the pickup text, NL and BE
            // hide it, and any other code, including null, gets the home-and-pickup text.
            when (countryCode) {
                "DK" -> {
                    questionText.visibility = View.VISIBLE
                    questionText.text = resources.getString(
                        R.string.mnu_checkout_overview_delivery_details_pickup,
                    )
                }

                "NL", "BE" -> {
                    questionText.visibility = View.GONE
                }

                else -> {
                    questionText.visibility = View.VISIBLE
                    questionText.text = resources.getString(
                        R.string.mnu_checkout_overview_delivery_details_home_and_pickup,
                    )
                }
            }
        }

        binding.optionSeven.text = context.getString(R.string.mnu_order_packaging)

        // The status label and icon are updated only when the order has a state; with a null state
        // they keep whatever the last bind set.
        order.state?.let { orderState ->

            data class ItemState(
                val text: String,
                val tinkIcon: Drawable?,
            )

            // ItemState pairs the label with the icon. ACTIVE gets the reserved icon and
            // REFUNDED_OR_CANCELLED the cancelled label and icon. Every other state shares the
            // purchase label with the collected icon.
            val itemState = when (orderState) {
                OrderState.ACTIVE -> ItemState(
                    text = context.getString(R.string.mnu_order_purchase_data),
                    tinkIcon = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_reserved,
                    ),
                )

                OrderState.REFUNDED_OR_CANCELLED -> ItemState(
                    text = context.getString(R.string.order_status_state_cancelled),
                    tinkIcon = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_cancelled,
                    ),
                )

                else -> ItemState(
                    text = context.getString(R.string.mnu_order_purchase_data),
                    tinkIcon = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_collected,
                    ),
                )
            }

            // On a state change, each of the two views fades to transparent over 500 ms. The end
            // listener then swaps in the new text or icon and fades the view back in over another
            // 500 ms.
            if (orderUpdated) {
                val dynamicAnimationTime: Long = 500
                binding.optionTen.animate().alpha(0.0f)
                    .setDuration(dynamicAnimationTime)
                    .setListener(
                        AnimationEndListener().apply {
                            // The listener is cleared before the fade-in starts, because the
                            // animator keeps its listener for later animations. Without this, the
                            // fade-in's end would run the swap and fade-in again.
                            onEndAction = {
                                binding.optionTen.text = itemState.text
                                binding.optionTen.animate().setListener(null).alpha(1.0f)
                                    .setDuration(dynamicAnimationTime).start()
                            }
                        }
                    )
                binding.thumbIcon.animate().alpha(0.0f)
                    .setDuration(dynamicAnimationTime)
                    .setListener(
                        AnimationEndListener().apply {
                            onEndAction = {
                                binding.thumbIcon.setImageDrawable(itemState.tinkIcon)
                                binding.thumbIcon.animate().setListener(null).alpha(1.0f)
                                    .setDuration(dynamicAnimationTime).start()
                            }
                        }
                    )

                // A change into the cancelled state also removes the layout transition, so the
                // visibility changes below take effect without animation. It then queues a second
                // fade of the label and icon after a 500 ms start delay.
                if (orderState == OrderState.REFUNDED_OR_CANCELLED) {
                    binding.optionsLayout.apply { layoutTransition = null }
                    binding.tvCancelAction.visibility = View.GONE
                    binding.btnNeedHelp.visibility = View.VISIBLE
                    binding.closeIcon.visibility = View.GONE
                    binding.btnNeedHelp.visibility = View.VISIBLE

                    binding.optionTen.animate().alpha(0.0f)
                        .setDuration(dynamicAnimationTime)
                        .setListener(
                            AnimationEndListener().apply {
                                onEndAction = {
                                    binding.optionTen.apply {
                                        text = itemState.text
                                        animate().alpha(1.0f).setDuration(dynamicAnimationTime)
                                            .start()
                                    }
                                }
                            }
                        )
                        .setStartDelay(dynamicAnimationTime)

                    binding.thumbIcon.animate().alpha(0.0f)
                        .setDuration(dynamicAnimationTime)
                        .setListener(
                            AnimationEndListener().apply {
                                onEndAction = {
                                    binding.thumbIcon.apply {
                                        setImageDrawable(itemState.tinkIcon)
                                        animate().alpha(1.0f).setDuration(dynamicAnimationTime)
                                            .start()
                                    }
                                }
                            }
                        )
                        .setStartDelay(dynamicAnimationTime)
                }
            } else {
                // The text style is applied only on a non-animated bind. UNREDEEMED gets the red
                // bold style and every other state the black one.
                val textStyleRes =
                    if (orderState == OrderState.UNREDEEMED) R.style.Body1_Bold_Red else R.style.Body1_Bold_Black
                TextViewCompat.setTextAppearance(binding.optionTen, textStyleRes)
                binding.optionTen.text = itemState.text
                binding.thumbIcon.setImageDrawable(itemState.tinkIcon)
            }
        }

        // This block sets the top card, the cancel action and the info text for each state.
        // SHIPPED and every state not listed get the same gray-icon layout, with the cancel action
        // hidden.
        when (order.state) {
            // Only ACTIVE styles the cancel action in red with the red icon and its cancel-order
            // label.
            OrderState.ACTIVE -> {
                binding.topCard.visibility = View.VISIBLE
                binding.optionFour.text = context.getString(R.string.mnu_order_info_active_v2)
                binding.logoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_cancel_red,
                        null,
                    )
                )
                binding.tvCancelAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_40,
                    )
                )
                binding.tvCancelAction.text = resources.getString(R.string.mnu_order_cancel_order)
                binding.btnNeedHelp.visibility = View.VISIBLE
                binding.commentLabel.text = context.getString(R.string.mnu_order_blue_info_active)
            }

            OrderState.REFUNDED_OR_CANCELLED -> {
                // Clearing the tint mode on the status icon affects only this branch; the other
                // branches leave it as it was.
                binding.thumbIcon.imageTintMode = null
                binding.btnNeedHelp.visibility = View.VISIBLE
                binding.closeIcon.visibility = View.GONE
                binding.topCard.visibility = View.GONE
                binding.commentLabel.text =
                    context.getString(R.string.order_status_cancellation_info_text)
            }

            OrderState.SHIPPED -> {
                binding.topCard.visibility = View.VISIBLE
                binding.optionFour.text = context.getString(R.string.mnu_order_info_shipped)
                binding.logoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_cancel_gray,
                        null,
                    )
                )
                binding.tvCancelAction.visibility = View.GONE
                binding.btnNeedHelp.visibility = View.VISIBLE
                binding.commentLabel.text = context.getString(R.string.mnu_order_blue_info_active)
            }

            else -> {
                binding.topCard.visibility = View.VISIBLE
                binding.optionFour.text = context.getString(R.string.mnu_order_info_shipped)
                binding.logoIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_cancel_gray,
                        null,
                    )
                )
                binding.tvCancelAction.visibility = View.GONE
                binding.btnNeedHelp.visibility = View.VISIBLE
                binding.commentLabel.text = context.getString(R.string.mnu_order_blue_info_active)
            }
        }

        binding.optionFive.text = order.itemName

        // The handler captures the order from this bind, so the ACTIVE check uses the state at
        // bind time; a later bind replaces the handler. It shows a toast and returns when there is
        // no connection.
        binding.tvCancelAction.onClick {
            if (order.state != OrderState.ACTIVE) return@onClick
            with(context as AlmeZaActivity) {
                if (!isConnected(this)) {
                    Toast.makeText(
                        this,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_LONG,
                    ).show()
                    return@onClick
                }
                val builder = ConfirmPopupBuilder(this)
                builder.setTitle(R.string.mnu_order_cancel_dialog_title)
                builder.setPositiveText(R.string.cancel_order_popup_positive_btn)
                builder.positiveBackgroundRes = R.drawable.button_primary_warning_bg_states
                // The positive button runs MarkOrderCollectedAction with the activity. The
                // negative button gets only a label here.
                builder.setPositiveAction(MarkOrderCollectedAction(this))
                builder.setNegativeText(R.string.cancel_order_popup_negative_btn)

                builder.build()
            }
        }

        // The help request uses the activity's current live-data order, not the order bound here,
        // and does nothing if that value is null. The activity's pendingAction must be non-null or
        // the tap throws.
        binding.btnNeedHelp.onClick {
            with(context as AlmeZaActivity) {
                val topics = arrayListOf(pendingAction!!.myOrderTopic())
                val currentOrder = orderViewModel.orderLiveData.value ?: return@onClick
                val helpRequest = HelpRequest(
                    R.string.helpdesk_topic_my_order,
                    1,
                    topics,
                    currentOrder,
                )

                val intent = Intent(this, HelpCenterActivity::class.java)
                // HelpCenterActivity reads the request under the "helpcenter" key, so that key
                // must stay in step with it. The new screen slides in from the right.
                intent.putExtra("helpcenter", helpRequest)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }

        // Expands a shortened ID to the full one and restores the plain label. It does nothing
        // once the full ID is showing or when the ID is four characters or fewer.
        binding.bigOrderId.onClick {
            if (order.orderId!!.length > 4 && binding.bigOrderId.text.toString().length <= 4) {
                binding.bigOrderId.text = order.orderId
                binding.tvOrderID.text = context.getText(R.string.order_status_order_id)
            }
        }

        // Tapping the label forwards to the ID view, so both views share the single expand
        // handler.
        binding.tvOrderID.onClick {
            binding.bigOrderId.performClick()
        }
    }

    /**
     * NL and BE addresses use the street name as the first line; other countries use address1. The
     * country is read from the order's address, which is the same object bindOrder passes in.
     */
    private fun getAddress1(order: Order, userAddress: UserAddress): String? {
        return when (order.userAddress?.country) {
            "NL", "BE" -> userAddress.streetName
            else -> userAddress.address1
        }
    }

    /**
     * NL and BE build the second line from the house number and its addition joined by a space, so
     * 12 and "A" give "12 A". Other countries use address2.
     */
    private fun getAddress2(order: Order, userAddress: UserAddress): String? {
        return when (order.userAddress?.country) {
            "NL", "BE" -> {
                "${userAddress.houseNumber} ${userAddress.houseNumberAddition}"
            }
            else -> userAddress.address2
        }
    }

    companion object {
        /**
         * A compile-time constant of 0; nothing in this class reads it.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }
}
