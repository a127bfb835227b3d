/*
 * Shows one order's status card. The constructor inflates the status layout, checks that every
 * view exists and groups the views in an ItemViewBinding; bindOrder then copies an Order into
 * them. Each bindOrder call fills the pickup time (adding store-local times when the store's UTC
 * offset differs from the device's), price rows, the shortened order id, store, extra-info,
 * food-safety and packaging rows, the status icon and text, per-state visibility, click handlers
 * and, for charity orders, document links. The view remembers the last bound state, so a later
 * bind with a different state fades the status over instead of swapping it. The charity pickup URL
 * is only stored by its setter and appears on the next bindOrder, and showReadyState must run
 * before fadeInReadyState for that fade to be seen.
 */
package app.orders.ui2

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.auth3.ClickableUrlSpan
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import app.auth3.AnimationEndListener as SimpleAnimatorListener
import app.binding.ItemViewBinding
import app.charity.documents.DocumentType
import app.helpdesk.HelpRequest
import logging.Logger
import app.navigation.Navigator
import app.orders.ui.ReloadOrderAction
import app.ui.ConfirmPopupBuilder
import app.ui.PriceRowView
import colors.ColorResolver
import app.text.TextStyler
import androidx.databinding.PriceDistanceFormat
import app.view.createOpenTag
import app.views.onClick
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * The constructor takes an OrderActivity, which is why the click handlers below can cast the
 * view's context to Activity or OrderActivity.
 */
class OrderStatusView(context: OrderActivity) : OrderView(context) {
    /**
     * The state from the previous bindOrder call. It is null until the first bind, so a first bind
     * never animates; later binds compare against it to decide whether to fade.
     */
    private var lastState: OrderState? = null

    /**
     * Written only by setCharityPickupDocumentUrlAndShowLink and read only in the charity REDEEMED
     * branch of bindOrder. It stays null until the setter runs, and until then the wait text is
     * shown instead of a link.
     */
    private var charityPickupDocumentUrl: String? = null

    /**
     * Built once, when the view is constructed. The layout is inflated with attachToRoot false and
     * then added by hand, so this view ends up as its only parent.
     */
    val binding = run {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.order_status_module_view, this, false)

        addView(itemView)

        // Every view of the layout is required, the same way a generated view binding checks them
        fun <T : View> findRequired(id: Int): T =
            itemView.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
            )

        val bigOrderId = findRequired<TextView>(R.id.bigOrderId)
        val bottomMarginView = findRequired<ImageView>(R.id.bottomMarginView)
        val btnCancel = findRequired<TextView>(R.id.btnCancel)
        val btnNeedHelp = findRequired<TextView>(R.id.btnNeedHelp)
        val cancelOrderHelpText = findRequired<TextView>(R.id.cancelOrderHelpText)
        val cancelledInfoText = findRequired<TextView>(R.id.cancelledInfoText)
        // Views looked up without keeping the result are only checked for presence: a missing one
        // throws, while the binding never holds them.
        findRequired<ImageView>(R.id.charityDocumentIcon)
        val charityDocumentTxt = findRequired<TextView>(R.id.charityDocumentTxt)
        val charityDocumentsLayout = findRequired<ConstraintLayout>(R.id.charityDocumentsLayout)
        findRequired<ImageView>(R.id.clockIcon)
        val collectionInfoLayout = findRequired<ConstraintLayout>(R.id.collectionInfoLayout)
        findRequired<ImageView>(R.id.extraInfoIcon)
        val expandableContent = findRequired<LinearLayout>(R.id.expandableContent)
        val extraInfoLayout = findRequired<ConstraintLayout>(R.id.extraInfoLayout)
        val foodSafetyBtn = findRequired<TextView>(R.id.foodSafetyBtn)
        findRequired<ImageView>(R.id.foodSafetyIcon)
        val foodSafetyLayout = findRequired<ConstraintLayout>(R.id.foodSafetyLayout)
        val imStatus = findRequired<ImageView>(R.id.imStatus)
        findRequired<ImageView>(R.id.packagingIcon)
        val packagingLayout = findRequired<ConstraintLayout>(R.id.packagingLayout)
        val parentLayout = findRequired<LinearLayout>(R.id.parentLayout)
        val priceContainer = findRequired<LinearLayout>(R.id.priceContainer)
        findRequired<ConstraintLayout>(R.id.priceLayout)
        val statusCard = findRequired<CardView>(R.id.statusCard)
        val storeAddress = findRequired<TextView>(R.id.storeAddress)
        findRequired<ImageView>(R.id.storeChevron)
        findRequired<ImageView>(R.id.storeIcon)
        val storeInfoLayout = findRequired<ConstraintLayout>(R.id.storeInfoLayout)
        val tvCollectDate = findRequired<TextView>(R.id.tvCollectDate)
        val tvCollectTime = findRequired<TextView>(R.id.tvCollectTime)
        val tvExtraInfo = findRequired<TextView>(R.id.tvExtraInfo)
        val tvFoodSafety = findRequired<TextView>(R.id.tvFoodSafety)
        val tvItemName = findRequired<TextView>(R.id.tvItemName)
        val tvOrderID = findRequired<TextView>(R.id.tvOrderID)
        val tvPackaging = findRequired<TextView>(R.id.tvPackaging)
        val tvQuantityLabel = findRequired<TextView>(R.id.tvQuantityLabel)
        val tvStatus = findRequired<TextView>(R.id.tvStatus)
        val tvStoreName = findRequired<TextView>(R.id.tvStoreName)
        findRequired<TextView>(R.id.uncollectedMessage)
        val uncollectedMessageLayout = findRequired<ConstraintLayout>(R.id.uncollectedMessageLayout)
        val titleView = findRequired<TextView>(R.id.titleView)
        val subtitleView = findRequired<TextView>(R.id.subtitleView)
        val readyView = findRequired<TextView>(R.id.readyView)

        // Several layout ids map to binding fields with different names, for example
        // bottomMarginView becomes viewBottomDivider and statusCard becomes viewStatus, so search
        // by the binding name when tracing a view.
        val binding = ItemViewBinding(
            viewBigOrderID = bigOrderId,
            viewBottomDivider = bottomMarginView,
            viewBtnCancel = btnCancel,
            viewBtnNeedHelp = btnNeedHelp,
            viewCancelOrderHelpText = cancelOrderHelpText,
            viewCancelledInfoText = cancelledInfoText,
            viewCharityDocumentTxt = charityDocumentTxt,
            viewCharityDocumentsContainer = charityDocumentsLayout,
            viewCollectContainer = collectionInfoLayout,
            viewExtraInfoContainer = extraInfoLayout,
            expandableContent = expandableContent,
            viewFoodSafetyBtn = foodSafetyBtn,
            viewFoodSafetyContainer = foodSafetyLayout,
            viewImStatus = imStatus,
            viewPackagingContainer = packagingLayout,
            viewParentContainer = parentLayout,
            viewPriceContainer = priceContainer,
            viewStatus = statusCard,
            viewStoreAddress = storeAddress,
            viewStoreInfoContainer = storeInfoLayout,
            viewTvCollectDate = tvCollectDate,
            viewTvCollectTime = tvCollectTime,
            viewTvExtraInfo = tvExtraInfo,
            viewTvFoodSafety = tvFoodSafety,
            viewTvItemName = tvItemName,
            viewTvOrderID = tvOrderID,
            viewTvPackaging = tvPackaging,
            viewTvQuantityLabel = tvQuantityLabel,
            viewTvStatus = tvStatus,
            viewTvStoreName = tvStoreName,
            viewUncollectedMessageContainer = uncollectedMessageLayout,
            titleView = titleView,
            subtitleView = subtitleView,
            readyView = readyView
        )

        return@run binding
    }

    init {
        // Full width and wrapped height as RecyclerView.LayoutParams, so the view can be placed
        // directly as a RecyclerView row.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Sets every part of the card on each call and may be called again for the same view. Rows
     * that are shown in one branch are not always hidden in the others, so on a rebind some
     * visibilities keep their earlier value.
     */
    override fun bindOrder(order: Order) = binding.run {
        // Stored in the inherited field so click handlers run later (such as the extra-info popup)
        // read the most recently bound order rather than the one captured when they were set.
        this@OrderStatusView.order = order
        // True only when an earlier bind recorded a state and it differs: ACTIVE then REDEEMED
        // gives true, the first bind gives false, and a second bind with the same state gives
        // false.
        val stateChanged = lastState != null && lastState != order.state
        lastState = order.state

        // These labels are used only by the ACTIVE branch further down, to prefix the collection
        // time.
        val today = context.getString(R.string.generic_collection_time_label_today)
        val tomorrow = context.getString(R.string.generic_collection_time_label_tomorrow)

        // Both values are derived from the interval start, which may be null when the order has no
        // pickup interval.
        val collectionTime =
            PickupTimeUtils.formatTime(context, order.pickupInterval?.intervalStart)
        val collectionDate =
            PickupTimeUtils.formatDate(context, order.pickupInterval?.intervalStart)

        // One instant is used for both offsets, so the comparison is made at the same moment and
        // reflects daylight-saving time now rather than at pickup.
        val currentInstant = Instant.now()

        var zoneOffset: ZoneOffset? = null
        var hasSameOffset = true

        var zoneOffsetDisplayName: String? = null

        val storeTimeZone = order.storeTimeZone
        if (storeTimeZone != null) {
            // ZoneId.of throws on an unknown zone id. Example: a store zone at +01:00 with the
            // device at +02:00 leaves hasSameOffset false, and the time-zone format is chosen
            // below.
            zoneOffset = ZoneId.of(storeTimeZone).rules.getOffset(currentInstant)
            hasSameOffset =
                ZoneId.systemDefault().rules.getOffset(currentInstant) == zoneOffset

            // The label is "GMT" followed by the offset's string form, for example "GMT+05:30".
            zoneOffsetDisplayName =
                "GMT${ZoneId.of(storeTimeZone).rules.getOffset(Instant.now())}"
        }

        // These two formats are only logged and do not reach any view.
        val withContext =
            PickupTimeUtils.formatClockTime(context, order.pickupInterval?.intervalStart)
        val noContext = PickupTimeUtils.formatClockTimeNoContext(order.pickupInterval?.intervalStart)
        Logger.log("With Context -> $withContext | No Context -> $noContext")

        // Cancelled orders and orders without a pickup interval leave the collect-time text as it
        // was, and the container is made visible only inside the let.
        if (order.state != OrderState.REFUNDED_OR_CANCELLED &&
            order.pickupInterval != null
        ) {
            viewTvCollectTime.text = order.pickupInterval?.let { interval ->
                viewCollectContainer.visibility = VISIBLE

                // The time-zone template takes five values: start and end in device time, start
                // and end in store time, then the offset label, with "-" when no label was built.
                if (zoneOffset != null && !hasSameOffset) {
                    return@let String.format(
                        context.getString(R.string.order_status_collect_time_with_timezone),
                        PickupTimeUtils.formatClockTime(context, interval.intervalStart),
                        PickupTimeUtils.formatClockTime(context, interval.intervalEnd),
                        PickupTimeUtils.formatClockTimeInZone(
                            order.pickupInterval?.intervalStart,
                            order.storeTimeZone
                        ),
                        PickupTimeUtils.formatClockTimeInZone(
                            order.pickupInterval?.intervalEnd,
                            order.storeTimeZone
                        ),
                        zoneOffsetDisplayName ?: "-"
                    )
                }

                // When both offsets match, or the order has no store zone, only the device-local
                // start and end are shown.
                return@let String.format(
                    context.getString(R.string.order_status_collect_time),
                    PickupTimeUtils.formatClockTime(context, interval.intervalStart),
                    PickupTimeUtils.formatClockTime(context, interval.intervalEnd)
                )
            }
        }

        viewTvQuantityLabel.text = String.format(
            context.getString(R.string.order_status_quantity),
            order.quantity
        )

        // Cleared on every bind so price rows do not pile up when the same view is bound again.
        viewPriceContainer.removeAllViews()
        // Charity orders get no price rows at all. Every other order always gets the total row,
        // which is the only row built with the extra true argument.
        if (order.orderType != "CHARITY") {
            // Subtotal and tax rows appear only when taxes are to be shown and the tax list is
            // non-empty, and the tax row also needs totalAppliedTaxes to be present.
            if (order.showSalesTaxes && !order.salesTaxes.isNullOrEmpty()) {
                viewPriceContainer.addView(
                    PriceRowView(
                        context,
                        resources.getString(R.string.checkout_view_label_subtotal_amount),
                        PriceDistanceFormat.formatPrice(order.priceExcludingTaxes, 1)
                    )
                )

                if (order.totalAppliedTaxes != null) {
                    viewPriceContainer.addView(
                        PriceRowView(
                            context,
                            context.getString(R.string.checkout_sales_tax),
                            PriceDistanceFormat.formatPrice(order.totalAppliedTaxes!!, 1)
                        )
                    )
                }
            }

            viewPriceContainer.addView(
                PriceRowView(
                    context,
                    resources.getString(R.string.checkout_view_label_total_amount),
                    PriceDistanceFormat.formatPrice(order.priceIncludingTaxes, 1),
                    true
                )
            )
        }

        // The short form is shown only while the big id still holds four characters or fewer.
        // Example: "12345678" shows "5678" with the click-to-see label. After a click has expanded
        // it to all 8 characters, a rebind takes the else branch and keeps the full id. An id such
        // as "123" is always shown in full.
        val orderId = order.orderId.orEmpty()
        if (orderId.length > 4 && viewBigOrderID.text.length <= 4) {
            viewTvOrderID.text = context.getString(R.string.order_status_order_id_click_to_see)

            viewBigOrderID.text = orderId.substring(orderId.length - 4)
        } else {
            viewTvOrderID.text = context.getString(R.string.order_status_order_id)

            viewBigOrderID.text = order.orderId
        }

        viewTvStoreName.text = order.storeName

        // Null when there is no pickup location or the location has no address, which clears the
        // address text.
        viewStoreAddress.text =
            order.pickupLocation?.takeIf { it.address != null }?.address?.streetAddress

        // Opens the store with a slide-in transition. The context is cast to Activity without a
        // check.
        viewStoreInfoContainer.onClick {
            Navigator.openStore(context as Activity, order.storeId)
            (context as Activity).overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }

        // The row is shown only when collection info exists. Nothing here hides it when the info
        // is absent, apart from the NOT_COLLECTED branch below.
        order.itemCollectionInfo?.let { collectionInfo ->
            viewExtraInfoContainer.visibility = VISIBLE
            viewTvExtraInfo.text = collectionInfo

            viewExtraInfoContainer.onClick {
                ConfirmPopupBuilder(context as Activity).run {
                    setTitle(R.string.order_what_is_next_important_title)
                    // Read from the stored order at click time, so the popup reflects the latest
                    // bind.
                    description = this@OrderStatusView.order!!.itemCollectionInfo
                    setPositiveText(R.string.allergens_popup_positive_button)
                    build()
                }
            }
        }
        // Builds the food-safety text. Example: a buffet order with buffet text "A" and handling
        // text "B" gives "A \n\n B", an order with only handling text gives "B", and buffet orders
        // without their own text fall back to the default buffet instructions.
        var foodSafetyDescription: String? = null

        if (order.isBuffet) {
            foodSafetyDescription = order.buffetHandlingInstruction
                ?: resources.getString(R.string.item_view_buffet_instructions)
        }

        if (!order.foodHandlingInstruction.isNullOrBlank()) {
            // If there's a buffet instruction as well, format them together
            foodSafetyDescription = foodSafetyDescription?.let {
                buildString {
                    append(it)
                    append(" \n\n ")
                    append(order.foodHandlingInstruction)
                }
            } ?: order.foodHandlingInstruction
        }

        // With no text at all, the else branch hides the whole food-safety row. The layout
        // listener gets the text view, once in each of its first two arguments, and the button.
        foodSafetyDescription?.let { safetyDescription ->
            viewTvFoodSafety.text = safetyDescription
            viewFoodSafetyContainer.visibility = View.VISIBLE

            viewFoodSafetyContainer.onClick {
                ConfirmPopupBuilder(context as Activity).run {
                    setTitle(R.string.item_view_description_food_handling_popup_title)
                    description = safetyDescription
                    setPositiveText(R.string.allergens_popup_positive_button)
                    build()
                }
            }

            viewTvFoodSafety.viewTreeObserver.addOnGlobalLayoutListener(
                EllipsisLayoutListener(
                    viewTvFoodSafety,
                    viewTvFoodSafety,
                    viewFoodSafetyBtn
                )
            )
        } ?: run {
            viewFoodSafetyContainer.visibility = View.GONE
        }

        // UNKNOWN hides the packaging row. Other options only set the text and do not make the row
        // visible again, and a null or unlisted option changes nothing.
        when (order.packagingOption) {
            PackagingOptions.MUST_BRING_BAG -> viewTvPackaging.text =
                context.getString(R.string.item_view_directions_packaging_must_bring_bag)

            PackagingOptions.MUST_BRING_PACKAGING -> viewTvPackaging.text =
                context.getString(R.string.item_view_directions_packaging_must_bring_packaging)

            PackagingOptions.BAG_ALLOWED -> viewTvPackaging.text =
                context.getString(R.string.item_view_directions_packaging_bag_allowed)

            PackagingOptions.CANT_BRING_ANYTHING -> viewTvPackaging.text =
                context.getString(R.string.item_view_directions_packaging_cant_bring_anything)

            // getText is used here instead of getString, which keeps any styling stored in these
            // two string resources.
            PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> viewTvPackaging.text =
                context.getText(R.string.item_view_packaging_additional_charge_description)

            PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> viewTvPackaging.text =
                context.getText(R.string.item_view_packaging_additional_mandated_charge_description)

            PackagingOptions.UNKNOWN -> viewPackagingContainer.visibility = View.GONE
            else -> Unit
        }

        // Picks the icon and label for the state. States not listed get the reserved icon and an
        // empty label, and only UNREDEEMED uses the red text style.
        val state = order.state
        if (state != null) {
            val drawable: Drawable?
            val statusStr: String

            when (state) {
                OrderState.ACTIVE -> {
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_reserved
                    )
                    statusStr = context.getString(R.string.order_status_state_active)
                }

                OrderState.REDEEMED -> {
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_collected
                    )
                    statusStr = context.getString(R.string.order_status_state_redeemed)
                }

                OrderState.REFUNDED_OR_CANCELLED -> {
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_cancelled
                    )
                    statusStr = context.getString(R.string.order_status_state_cancelled)
                }

                OrderState.UNREDEEMED -> {
                    statusStr = context.getString(R.string.order_status_state_unredeemed)
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_unredeemed
                    )
                }

                OrderState.NOT_COLLECTED -> {
                    statusStr = context.getString(R.string.order_status_state_uncollected)
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_not_collected
                    )
                }

                else -> {
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.system_icon_order_status_reserved
                    )
                    statusStr = ""
                }
            }

            // The text style is applied inside the end callback, so the old status keeps its style
            // until it has faded out.
            if (stateChanged) {
                // Fade the old status out, then show the new one when the fade ends
                viewTvStatus.animate().alpha(0f).setDuration(500).setListener(
                    SimpleAnimatorListener().apply {
                        onEnd = {
                            TextStyler.setTextStyle(
                                viewTvStatus,
                                if (state == OrderState.UNREDEEMED) R.style.Body1_Bold_Red
                                else R.style.Body1_Bold_Black
                            )
                            viewTvStatus.text = statusStr
                            viewTvStatus.animate().alpha(1f).setDuration(500).setListener(null)
                        }
                    }
                )

                viewImStatus.animate().alpha(0f).setDuration(500).setListener(
                    SimpleAnimatorListener().apply {
                        onEnd = {
                            viewImStatus.setImageDrawable(drawable)
                            viewImStatus.animate().alpha(1f).setDuration(500).setListener(null)
                        }
                    }
                )

                // A cancellation shown while the view is on screen updates the visibilities at
                // once and queues a second fade of the status text and icon with a 500 ms start
                // delay.
                if (state == OrderState.REFUNDED_OR_CANCELLED) {
                    // Removing the layout transition makes the visibility changes below take
                    // effect without the parent animating them.
                    viewParentContainer.layoutTransition = null

                    viewCancelledInfoText.visibility = VISIBLE
                    viewBtnCancel.visibility = View.GONE
                    viewCancelOrderHelpText.visibility = View.GONE
                    viewBtnNeedHelp.visibility = View.VISIBLE
                    viewCollectContainer.visibility = View.GONE

                    viewBottomDivider.visibility = View.GONE

                    viewTvStatus.animate().alpha(0f)
                        .setDuration(500)
                        .setListener(SimpleAnimatorListener().apply {
                            onEnd = {
                                viewTvStatus.text = statusStr
                                viewTvStatus.animate().alpha(1f).setDuration(500).setListener(null)
                            }
                        })
                        .setStartDelay(500)

                    viewImStatus.animate().alpha(0f)
                        .setDuration(500)
                        .setListener(SimpleAnimatorListener().apply {
                            onEnd = {
                                viewImStatus.setImageDrawable(drawable)
                                viewImStatus.animate().alpha(1f).setDuration(500).setListener(null)
                            }
                        })
                        .setStartDelay(500)
                }
            } else {
                // Without a state change (including the first bind) the style, text and icon are
                // set at once.
                TextStyler.setTextStyle(
                    viewTvStatus,
                    if (state == OrderState.UNREDEEMED) R.style.Body1_Bold_Red
                    else R.style.Body1_Bold_Black
                )
                viewTvStatus.text = statusStr
                viewImStatus.setImageDrawable(drawable)
            }
        }

        // Per-state visibility. The cancellation settings repeat those in the animated branch so
        // that a first bind of a cancelled order gets them too.
        when (order.state) {
            OrderState.ACTIVE -> {
                // ACTIVE orders must carry a pickup interval, because the !! throws
                // NullPointerException when it is missing.
                if (PickupTimeUtils.isToday(order.pickupInterval?.intervalStart!!)) {
                    viewTvCollectDate.text = String.format(
                        context.getString(R.string.order_status_collect_date_pre),
                        today,
                        collectionTime
                    )
                } else if (PickupTimeUtils.isTomorrow(order.pickupInterval?.intervalStart!!)) {
                    viewTvCollectDate.text = String.format(
                        context.getString(R.string.order_status_collect_date_pre),
                        tomorrow,
                        collectionTime
                    )
                } else {
                    // Pickups after tomorrow pass an empty day label and show only the time.
                    viewTvCollectDate.text = String.format(
                        context.getString(R.string.order_status_collect_date_pre),
                        "", collectionTime
                    )
                }

                viewUncollectedMessageContainer.visibility = View.GONE
            }

            OrderState.REFUNDED_OR_CANCELLED -> {
                viewImStatus.imageTintMode = null
                viewBtnCancel.visibility = View.GONE
                viewBtnNeedHelp.visibility = View.VISIBLE
                viewCancelOrderHelpText.visibility = View.GONE

                viewCancelledInfoText.visibility = View.VISIBLE
                viewCollectContainer.visibility = View.GONE

                viewBottomDivider.visibility = View.GONE
                viewUncollectedMessageContainer.visibility = View.GONE
            }

            // UNREDEEMED and NOT_COLLECTED show the collect row with the date, using the same
            // template.
            OrderState.UNREDEEMED -> {
                viewImStatus.imageTintMode = null
                viewBtnCancel.visibility = View.GONE
                viewBtnNeedHelp.visibility = View.VISIBLE
                viewCancelOrderHelpText.visibility = View.GONE

                viewTvCollectDate.text = String.format(
                    context.getString(R.string.order_status_collect_date_unredeemed_pre),
                    collectionDate
                )

                viewCollectContainer.visibility = View.VISIBLE
                viewBottomDivider.visibility = View.GONE
                viewUncollectedMessageContainer.visibility = View.GONE
            }

            OrderState.NOT_COLLECTED -> {
                viewImStatus.imageTintMode = null
                viewBtnCancel.visibility = View.GONE
                viewBtnNeedHelp.visibility = View.VISIBLE
                viewCancelOrderHelpText.visibility = View.GONE

                viewCollectContainer.visibility = View.VISIBLE
                viewTvCollectDate.text = String.format(
                    context.getString(R.string.order_status_collect_date_unredeemed_pre),
                    collectionDate
                )

                viewBottomDivider.visibility = View.GONE
                viewExtraInfoContainer.visibility = View.GONE
                // The uncollected message appears only when the order turned NOT_COLLECTED while
                // this view was bound. A first bind in that state leaves the message as it was.
                if (stateChanged) {
                    viewUncollectedMessageContainer.visibility = View.VISIBLE
                }
                viewPackagingContainer.visibility = View.GONE
            }

            // REDEEMED shows the past-tense date line. The charity block further down may replace
            // it.
            OrderState.REDEEMED -> {
                viewImStatus.imageTintMode = null
                viewTvCollectDate.text = String.format(
                    context.getString(R.string.order_status_collect_date_post),
                    collectionDate
                )

                viewBtnCancel.visibility = View.GONE
                viewCancelOrderHelpText.visibility = View.GONE
                viewCancelledInfoText.visibility = View.GONE
                viewBtnNeedHelp.visibility = View.VISIBLE
                viewUncollectedMessageContainer.visibility = View.GONE
            }

            else -> Unit
        }

        // A null quantity is passed as 0.
        NetworkUtils.bindStoreAndItem(
            context,
            viewTvStoreName,
            order.storeNameAndBranch,
            viewTvItemName,
            order.itemName,
            order.quantity ?: 0
        )

        // Opens the store only when a store id exists and the context is an OrderActivity. The
        // safe cast means nothing happens otherwise.
        viewTvStoreName.onClick {
            order.storeId?.let {
                (context as? OrderActivity)?.let { activity ->
                    Navigator.openStore(activity, order.storeId!!)
                }
            }
        }

        // When offline, a toast replaces the popup. When online, the confirmation popup runs
        // ReloadOrderAction on the positive button.
        viewBtnCancel.onClick {
            val activity = context as OrderActivity

            if (!NetworkUtils.isOnline(activity)) {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                ConfirmPopupBuilder(activity).run {
                    setTitle(R.string.cancel_order_popup_title)
                    setPositiveText(R.string.cancel_order_popup_positive_btn)
                    positiveBackgroundRes = R.drawable.button_primary_warning_bg_states
                    setPositiveAction(ReloadOrderAction(activity))
                    setNegativeText(R.string.cancel_order_popup_negative_btn)
                    build()
                }
            }
        }

        // The help request uses the order held by the activity's view model, not the order bound
        // here, and nothing opens when that value is null.
        viewBtnNeedHelp.onClick {
            val activity = context as OrderActivity
            val helpTopics = arrayListOf(
                activity.helpDeskConstant.itemsDamaged(),
                activity.helpDeskConstant.itemsMissing(),
                activity.helpDeskConstant.issueWithMyOrder(),
                activity.helpDeskConstant.wrongItems(),
                activity.helpDeskConstant.unableToCollect(),
                activity.helpDeskConstant.tooLate(),
                activity.helpDeskConstant.adjustPickupTime()
            )

            val order = activity.viewModel.orderLiveData.value
            if (order != null) {
                val req =
                    HelpRequest(R.string.helpdesk_topic_my_order, 1, helpTopics, order)

                val intent = Intent(activity, HelpCenterActivity::class.java)
                intent.putExtra("helpcenter", req)

                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
        }

        // Expands the shortened id to the full id and the plain label. It has no effect when the
        // id is four characters or fewer or is already shown in full.
        viewBigOrderID.onClick {
            if (order.orderId.orEmpty().length > 4) {
                if (binding.viewBigOrderID.text.length <= 4) {
                    binding.viewBigOrderID.text = order.orderId

                    binding.viewTvOrderID.text = context.getText(R.string.order_status_order_id)
                }
            }
        }

        // A tap on the label behaves exactly like a tap on the big id.
        viewTvOrderID.onClick {
            binding.viewBigOrderID.performClick()
        }

        // This runs after the per-state branch, so canBeRated decides the divider's final
        // visibility even for the states that hid it above.
        viewBottomDivider.visibility = if (order.canBeRated) VISIBLE else View.GONE

        if (order.orderType == "CHARITY") {
            // Charity orders get document links and a description in place of price rows.
            val linkColor = ColorResolver.resolve(context, R.color.neutral_70)

            viewCharityDocumentTxt.run {
                setLinkTextColor(linkColor)
                // LinkMovementMethod is what lets taps on the clickable spans built by
                // createDocumentLinks reach them.
                movementMethod = LinkMovementMethod.getInstance()
            }

            // When the redemption time and the redeemer's name are both present, the collect time
            // is hidden and the date line set for REDEEMED is replaced with the collection
            // details.
            if (order.state == OrderState.REDEEMED) {
                val additionalInformation = this@OrderStatusView.order?.additionalOrderInformation
                if (additionalInformation?.run {
                        redeemedAt != null && nameOfRedeemer != null
                    } == true
                ) {
                    val redeemedAtDate =
                        PickupTimeUtils.formatDate(context, additionalInformation.redeemedAt)

                    viewTvCollectTime.isVisible = false

                    viewTvCollectDate.text = String.format(
                        context.getString(R.string.charity_order_view_collected_info),
                        PickupTimeUtils.formatClockTimeNoContext(additionalInformation.redeemedAt),
                        redeemedAtDate,
                        additionalInformation.nameOfRedeemer
                    )
                }

                viewCharityDocumentsContainer.isVisible = true

                // The link appears only when the document has been generated, the URL has been set
                // through the setter and the order has an id. Every other case shows the wait
                // text.
                viewCharityDocumentTxt.text =
                    if (order.additionalOrderInformation?.pickupDocumentHasBeenGenerated == true) {
                        charityPickupDocumentUrl?.let { documentUrl ->
                            val txt =
                                context.getString(R.string.charity_order_view_pickup_document_txt)
                                    .format(
                                        createOpenTag(documentUrl),
                                        "</a>"
                                    )

                            this@OrderStatusView.order?.orderId?.let { orderId ->
                                createDocumentLinks(
                                    txt,
                                    documentUrl,
                                    DocumentType.PICKUP,
                                    orderId
                                )
                            }
                        }
                            ?: run { context.getString(R.string.charity_order_view_pickup_document_wait) }
                    } else {
                        context.getString(R.string.charity_order_view_pickup_document_wait)
                    }
            } else {
                // Orders that are not redeemed show the manifest link when a manifest URL exists.
                // Otherwise the text is set to null, and the container's visibility is not
                // changed.
                var manifestFormatted: SpannableString? = null

                this@OrderStatusView.order?.additionalOrderInformation?.manifestUrl?.let { manifestUrl ->
                    viewCharityDocumentsContainer.isVisible = true

                    manifestFormatted = createDocumentLinks(
                        context.getString(R.string.charity_order_view_manifest_txt).format(
                            createOpenTag(manifestUrl),
                            "</a>"
                        ),
                        manifestUrl,
                        DocumentType.DDF,
                        this@OrderStatusView.order!!.orderId
                    )
                }

                viewCharityDocumentTxt.text = manifestFormatted
            }

            // For charity orders the packaging row shows the charity item description, replacing
            // any packaging text set earlier, and the row is hidden when there is no description.
            this@OrderStatusView.order?.additionalOrderInformation?.charityItemDescription?.let {
                viewPackagingContainer.visibility = View.VISIBLE
                viewTvPackaging.text = it
            } ?: run { viewPackagingContainer.visibility = View.GONE }
        }
    }

    /**
     * Turns HTML text into a SpannableString in which every link opens CharityDocumentsActivity
     * with the given URL, type and order id, whatever each link's own target is. Text without
     * links is returned unchanged.
     */
    fun createDocumentLinks(
        documentLink: String,
        documentUrl: String,
        documentType: DocumentType,
        orderId: String?
    ): SpannableString {
        val text = NetworkUtils.fromHtml(documentLink)
        val sp = SpannableString(text)
        val spans = sp.getSpans(0, sp.length, URLSpan::class.java)

        spans.forEach {
            // The click starts the documents screen with a slide transition, casting the context
            // to OrderActivity.
            val clickSpan = ClickableUrlSpan(context, {
                with(context as OrderActivity) {
                    val intent = Intent(this, CharityDocumentsActivity::class.java).apply {
                        putExtra("URL", documentUrl)
                        putExtra("TYPE", documentType)
                        putExtra("ORDER_ID", orderId)
                    }

                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }, documentUrl)

            // Start and end are read before removeSpan, because a span that has been removed no
            // longer reports its position. The new span then covers exactly the same characters.
            val start = sp.getSpanStart(it)
            val end = sp.getSpanEnd(it)
            sp.removeSpan(it)
            sp.setSpan(clickSpan, start, end, 0)
        }
        return sp
    }

    /**
     * Shows or hides only the cancel button and its help text. A later bindOrder in a state other
     * than ACTIVE hides them again.
     */
    fun setActionsVisible(visible: Boolean) {
        binding.viewBtnCancel.visibility = if (visible) VISIBLE else View.GONE
        binding.viewCancelOrderHelpText.visibility = if (visible) VISIBLE else View.GONE
    }

    /**
     * Only stores the URL and does not rebind. The link appears when bindOrder next runs for a
     * redeemed charity order whose document has been generated.
     */
    fun setCharityPickupDocumentUrlAndShowLink(documentUrl: String) {
        charityPickupDocumentUrl = documentUrl
    }

    companion object {
        const val NO_FLAG = 0
    }

    /** Swaps the countdown texts for the ready view, still transparent until [fadeInReadyState]. */
    fun showReadyState() {
        binding.titleView.visibility = GONE
        binding.subtitleView.visibility = GONE
        binding.readyView.alpha = 0f
        binding.readyView.visibility = VISIBLE
    }

    /**
     * Runs over 300 ms. It is visible only after showReadyState has made the view VISIBLE at zero
     * alpha.
     */
    fun fadeInReadyState() {
        binding.readyView.animate().alpha(1f).setDuration(300)
    }
}
