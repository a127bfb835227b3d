/*
 * Binds each order in a flat list to a card. The subtitle, logo, purchase-date badge, status icon
 * and extra rows depend on the order's state and on whether its type is MANUFACTURER. Each bind
 * first resets the footer, the label and the card's top margin, and then the branch for the state
 * sets the views that state needs. Tapping a card passes the order to the callback's onSeeOrder.
 */
package app.orderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardLayoutBinding
import logging.Logger
import app.auth3.PickupTimeUtils
import app.auth3.NetworkUtils as ViewUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import java.text.ParseException

class OrderListItemAdapter(
    val itemClickCallback: OrderItemCallback,
    private val itemList: List<Order>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OrderItemViewHolder
        val order: Order = itemList[position]
        // MANUFACTURER orders show the item name instead of the store, get no pickup-window text
        // and never show rating stars.
        val isMandatoryBag = "MANUFACTURER" == order.orderType
        val root = viewHolder.binding.root

        val badgeText = viewHolder.binding.badgeText
        val subtitle = viewHolder.binding.subtitleText
        val icon = viewHolder.binding.iconImage
        val cardView = viewHolder.binding.cardView
        val thumbnailImage = viewHolder.binding.thumbnailImage
        val contentView = viewHolder.binding.contentLayout
        val star1 = viewHolder.binding.leftIcon
        val star2 = viewHolder.binding.starIcon
        val star3 = viewHolder.binding.rightIcon
        val star4 = viewHolder.binding.arrowIcon
        val star5 = viewHolder.binding.closeIcon
        val labelView = viewHolder.binding.labelText
        val primaryText = viewHolder.binding.primaryText
        val secondaryText = viewHolder.binding.secondaryText
        val footerText = viewHolder.binding.footerText

        // Stars are filled in this list order, not by view name. A rating of 2 fills closeIcon and
        // arrowIcon and leaves starIcon, rightIcon and leftIcon deselected.
        val views = listOf(star5, star4, star2, star3, star1)

        subtitle.text =
            if (isMandatoryBag) order.itemName else order.storeNameAndBranch

        // The icon is cleared before loading. The item logo URL is preferred over the store logo
        // URL, and a null result is still passed to loadImage.
        ViewUtils.clearImage(icon)
        val url: String? =
            order.itemLogo?.currentUrl ?: order.storeLogo?.currentUrl
        ViewUtils.loadImage(url, icon)

        var orderText: String?

        try {
            orderText = String.format(
                root.context.getString(R.string.order_list_item_label_purchased_on),
                PickupTimeUtils.formatPurchaseDate(
                    root.context, order.timeOfPurchase
                )
            )
            badgeText.text = orderText
        } catch (e: ParseException) {
            badgeText.text = String.format(
                root.context.getString(R.string.order_list_item_label_purchased_on),
                order.timeOfPurchase
            )
            ViewUtils.logError(e)
        }

        // These defaults are applied on every bind. Only non-mandatory ACTIVE or SHIPPED orders
        // show the footer, only NOT_COLLECTED shows the label, and only ACTIVE or SHIPPED raises
        // the top margin from 6 to 16 dp.
        footerText.visibility = View.GONE
        labelView.visibility = View.GONE
        (cardView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ViewUtils.dp(6)

        when (order.state) {
            OrderState.UNREDEEMED -> {
                icon.background =
                    ContextCompat.getDrawable(root.context, R.drawable.order_list_red_border_circle_bg)
                thumbnailImage.setImageResource(R.drawable.system_icon_order_status_unredeemed)
                contentView.visibility = View.GONE
                secondaryText.visibility = View.GONE
                primaryText.visibility = View.VISIBLE
                labelView.visibility = View.GONE
            }

            // pickupInterval is read with a nullable start for the date. On the non-mandatory path
            // its start and end are read with !!, so an active or shipped store order needs a
            // non-null interval.
            OrderState.ACTIVE,
            OrderState.SHIPPED -> {
                icon.background = ContextCompat.getDrawable(
                    root.context,
                    R.drawable.order_list_grey_border_circle_bg
                )
                contentView.visibility = View.GONE
                val pickupDate = PickupTimeUtils.formatIntervalStart(
                    root.context, order.pickupInterval?.intervalStart
                )
                if (isMandatoryBag) {
                    secondaryText.visibility = View.GONE
                    thumbnailImage.setImageResource(R.drawable.system_icon_order_status_collected)
                } else {
                    thumbnailImage.setImageResource(R.drawable.system_icon_order_status_reserved)
                    // Fills the collect-info string with the start date, then the start time, then
                    // the end time.
                    orderText = String.format(
                        root.context.getString(R.string.order_status_collect_info_certain_date),
                        pickupDate,
                        PickupTimeUtils.formatTime(
                            root.context, order.pickupInterval!!.intervalStart
                        ),
                        PickupTimeUtils.formatTime(
                            root.context, order.pickupInterval!!.intervalEnd
                        )
                    )
                    secondaryText.text = orderText
                    secondaryText.visibility = View.VISIBLE
                    footerText.visibility = View.VISIBLE
                }
                primaryText.visibility = View.GONE
                (cardView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ViewUtils.dp(16)
            }

            OrderState.REDEEMED, OrderState.DELIVERED -> {
                icon.background = ContextCompat.getDrawable(
                    root.context,
                    R.drawable.order_list_green_border_circle_bg
                )
                thumbnailImage.setImageResource(R.drawable.system_icon_order_status_collected)
                secondaryText.visibility = View.GONE
                primaryText.visibility = View.GONE
                // Stars show only for ratable non-mandatory orders. With isRated and a rating of
                // 3, the first three views are selected and the last two deselected. A rating of 0
                // selects none, and anything above 5 selects all five. An unrated order deselects
                // all five.
                if (order.canBeRated && !isMandatoryBag) {
                    contentView.visibility = View.VISIBLE
                    if (order.isRated && order.overallRating != null) {
                        var i = 0
                        for (starImageView in views) {
                            starImageView.setImageResource(
                                if (i < order.overallRating!!.toInt()) R.drawable.order_list_star_selected else R.drawable.order_list_star_deselected
                            )
                            i++
                        }
                    } else {
                        for (starImageView in views) {
                            starImageView.setImageResource(R.drawable.order_list_star_deselected)
                        }
                    }
                } else {
                    contentView.visibility = View.GONE
                }
            }

            // Overwrites the purchased-on badge set above with a cancelled-on label. It is built
            // from the same purchase time and uses the same raw-value fallback.
            OrderState.REFUNDED_OR_CANCELLED -> {
                icon.background =
                    ContextCompat.getDrawable(root.context, R.drawable.order_list_red_border_circle_bg)
                thumbnailImage.setImageResource(R.drawable.system_icon_order_status_cancelled)
                contentView.visibility = View.GONE
                secondaryText.visibility = View.GONE
                primaryText.visibility = View.GONE
                try {
                    orderText = String.format(
                        root.context.getString(R.string.order_list_item_label_cancelled_on),
                        PickupTimeUtils.formatPurchaseDate(
                            root.context, order.timeOfPurchase
                        )
                    )
                    badgeText.text = orderText
                } catch (e: ParseException) {
                    badgeText.text = String.format(
                        root.context.getString(R.string.order_list_item_label_cancelled_on),
                        order.timeOfPurchase
                    )
                    ViewUtils.logError(e)
                }
            }

            OrderState.NOT_COLLECTED -> {
                icon.background = ContextCompat.getDrawable(
                    root.context, R.drawable.order_list_grey_border_circle_bg
                )
                thumbnailImage.setImageResource(R.drawable.system_icon_order_status_not_collected)
                contentView.visibility = View.GONE
                secondaryText.visibility = View.GONE
                primaryText.visibility = View.GONE
                labelView.visibility = View.VISIBLE
            }

            // A null state is only logged, and any other unlisted state changes nothing. The card
            // keeps the reset defaults plus whatever the recycled holder showed before.
            null -> Logger.log("OrderListItemAdapter", "Orderstate is null")

            else -> {}
        }
        // The listener is replaced on every bind, so a tap always reports the order currently
        // bound.
        cardView.setOnClickListener { itemClickCallback.onSeeOrder(order) }
    }

    /**
     * The card is inflated with the parent for layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderItemViewHolder(
            CardLayoutBinding.inflate(
                LayoutInflater.from(group.context), group, false
            )
        )
    }

    inner class OrderItemViewHolder(val binding: CardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
