/*
 * Renders one nearby-item card in the discover list. setDiscoverRow stores the row, fills the
 * optional title label, then casts the row to NearbyItem and hands it to applyDataItem.
 * applyDataItem writes the store name, images, pickup text, prices, a stock or date badge, rating,
 * distance and an accessibility summary into the inflated CardItemBinding. Because a card can be
 * rebound to another row, the stored discoverRow is the shared state that lets the favourite
 * listener ignore items bound earlier. Taps go to the two nullable callback properties, which the
 * owner assigns; while they are null, taps do nothing.
 */
package app.discover2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.PriceDistanceFormat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import colors.ColorResolver
import app.drawables.DrawableResolver
import app.view.setOnClick
import app.view.setVisible
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import dagger.hilt.android.internal.managers.f_2
import java.text.DecimalFormat

class NearbyItemView(context: Context) : DiscoverRowView(context) {
    val binding: CardItemBinding
    /**
     * The JVM name keeps this property's setter from clashing with the overridden
     * setDiscoverRow(BucketRow) method, since both would otherwise compile to the same JVM
     * signature.
     */
    @set:JvmName("assignDiscoverRow") var discoverRow: BucketRow? = null
    /**
     * Called on a card tap with the bound item and the string "VERTICAL" for both String
     * parameters.
     */
    var onItemCardViewClicked: Function3<Item, String, String, Unit>? = null
    var onFavoriteClicked: Function1<Item, Unit>? = null

    init {
        binding = CardItemBinding.inflate(LayoutInflater.from(context), this, true)
        this.setLayoutParams(RecyclerView.LayoutParams(-1, -2));
    }

    private fun setOldPrice(item: Item) {
        val price = item.information.displayValue
        val priceTextView = this.binding.labelFour
        // A zero value is treated like a missing one, so no struck-through price shows next to the
        // sale price.
        if (price != null && price.minorUnits != 0) {
            priceTextView.text = PriceDistanceFormat.formatPrice(price, 1)
            priceTextView.visibility = View.VISIBLE
            // strike through the regular price
            priceTextView.paintFlags = 16 or priceTextView.paintFlags
        } else {
            priceTextView.visibility = View.GONE
        }
    }

    /**
     * The row is stored before binding because the favourite listener compares against discoverRow
     * to decide whether its callback still belongs to this card.
     */
    override fun setDiscoverRow(discoverRow: BucketRow) {
        this.discoverRow = discoverRow

        // An empty title hides the label with GONE, so it takes no space in the layout.
        if (discoverRow.title.length > 0) {
            binding.labelTwo.visibility = View.VISIBLE
            binding.labelTwo.text = discoverRow.title
        } else
            binding.labelTwo.visibility = View.GONE

        // Only NearbyItem rows may be passed here; any other BucketRow throws ClassCastException
        // at this cast.
        applyDataItem(discoverRow as NearbyItem)

    }


    /**
     * Most checks below set a view state in both branches, so a rebound card does not keep the
     * previous item's visibility, colours or text.
     */
    private fun applyDataItem(itemRow: NearbyItem) {
        val item = itemRow.item
        binding.labelOne.text = item.store.storeName
        val activity = f_2.b(getContext()) as Activity
        // With no branch name the label becomes INVISIBLE rather than GONE, so it keeps its space,
        // and the storeName text set just above stays hidden.
        if (NetworkUtils.isNullOrEmpty(item.store.storeNameAndBranch)) {
            binding.labelOne.visibility =
                View.INVISIBLE
        } else {
            binding.labelOne.text = item.store.storeNameAndBranch
            binding.labelOne.visibility = View.VISIBLE
        }

        val imageUrl = item.information.coverPicture.currentUrl
        // A transparent resource replaces any image left from a previously bound item when the URL
        // is empty.
        if (NetworkUtils.isNullOrEmpty(imageUrl)) binding.firstImage.setImageResource(
            android.R.color.transparent
        )
        else NetworkUtils.loadImage(item.information.coverPicture.currentUrl, binding.firstImage)

        val logoUrl = item.logoPicture.currentUrl
        if (NetworkUtils.isNullOrEmpty(logoUrl)) binding.secondImage.setImageResource(
            android.R.color.transparent
        )
        else NetworkUtils.loadLogo(item.logoPicture.currentUrl, binding.secondImage)

        // Unavailable items are dimmed to 40% opacity on both the cover image and the content
        // area.
        binding.firstImage.alpha =
            if (NetworkUtils.isAvailable(item)) 1.0f
            else 0.4f

        binding.contentLayout.alpha =
            if (NetworkUtils.isAvailable(item)) 1.0f
            else 0.4f

        binding.labelFive.visibility = View.VISIBLE
        binding.labelFive.setTextColor(
            ColorResolver.resolveColor(
                context,
                if (PickupTimeUtils.isPastOrToday(item.pickupInterval.intervalStart)) R.color.neutral_80
                else R.color.primary_30
            )
        )

        // The else branch can use !! on intervalStart because this condition has already routed
        // null starts or ends to the closed label.
        if (item.itemState == ItemState.INACTIVE_TODAY || item.pickupInterval.intervalStart == null
            || item.pickupInterval.intervalEnd == null
        ) {
            binding.labelFive.text = context.getString(R.string.store_item_label_closed)
        } else {
            // Today and tomorrow use fixed templates filled with the formatted time; any other day
            // falls back to formatPickupWindow with true as its last argument.
            binding.labelFive.text = if (PickupTimeUtils.isToday(item.pickupInterval.intervalStart!!)) {
                context.getString(R.string.discover_pickup_time_today)
                    .format(PickupTimeUtils.formatTime(context, item.pickupInterval))
            } else if (PickupTimeUtils.isTomorrow(item.pickupInterval.intervalStart!!)) {
                context.getString(R.string.discover_pickup_time_tomorrow)
                    .format(PickupTimeUtils.formatTime(context, item.pickupInterval))
            } else {
                PickupTimeUtils.formatPickupWindow(
                    context,
                    item.pickupInterval,
                    item.itemState,
                    true
                )
            }
        }

        binding.secondaryText.text = NetworkUtils.getPrimaryLabel(context, item)
        binding.secondaryText.visibility = View.VISIBLE

        binding.labelSix.text = PriceDistanceFormat.formatPrice(item.information.displayPrice, 1)

        binding.labelSix.setTextColor(
            ColorResolver.resolveColor(
                context,
                if (!NetworkUtils.isAvailable(item)) R.color.neutral_60
                else R.color.primary_30
            )
        )
        setOldPrice(item)
        val labelColor = ColorResolver.resolveColor(
            context, NetworkUtils.getLabelColor(
                item, false
            )
        )

        binding.labelSeven.setTextColor(labelColor)
        // A pickup that starts after today takes priority: the badge shows the collection date on
        // a white background whatever the stock level.
        if (item.pickupInterval.intervalStart != null
            && !PickupTimeUtils.isPastOrToday(item.pickupInterval.intervalStart)
        ) {
            binding.labelSeven.text =
                context.getString(R.string.discover_bucket_collection_in_certain_date)
                    .format(PickupTimeUtils.formatDate(PickupTimeUtils.parseDate(item.pickupInterval.intervalStart)))
            binding.actionLayout.background =
                DrawableResolver.getDrawable(context, R.drawable.item_view_status_white)
            binding.actionLayout.visibility = View.VISIBLE
        } else {
            // low stock is shown below five items
            if (item.itemsAvailable < 5) {
                binding.labelSeven.text = NetworkUtils.getStockText(context, item, false)
                binding.actionLayout.background = NetworkUtils.getStockBackground(context, item, false)
                binding.actionLayout.visibility = View.VISIBLE
            } else
                binding.actionLayout.visibility = View.GONE
        }

        // The "new" badge needs both the itemIsNew flag and a state of AVAILABLE or FEW_LEFT, so a
        // new item in any other state shows no badge.
        if (item.itemIsNew && (item.itemState == ItemState.AVAILABLE || item.itemState == ItemState.FEW_LEFT)) {
            binding.labelThree.visibility = View.VISIBLE
        } else {
            binding.labelThree.visibility = View.GONE
        }

        binding.favoriteIcon.updateIcon(item.favorite, false)

        // The accessibility text reads the branch name, primary label, stock, pickup window,
        // distance, sale price and regular value, each followed by "... ". The stock and
        // pickup-window calls pass the opposite flags from those used for the visible labels.
        val info = StringBuilder()
            .append(item.store.storeNameAndBranch + "... ")
            .append(NetworkUtils.getPrimaryLabel(context, item) + "... ")
            .append(NetworkUtils.getStockText(context, item, true)).append("... ")
            .append(PickupTimeUtils.formatPickupWindow(context, item.pickupInterval, item.itemState, false)).append("... ")
            .append(PriceDistanceFormat.formatDistance(item.distance) + "... ")
            .append(String.format(context.getString(R.string.voice_over_sale_price), PriceDistanceFormat.formatPrice(item.information.displayPrice, 1)) + "... ")
            .append(String.format(context.getString(R.string.voice_over_regular_value), PriceDistanceFormat.formatPrice(item.information.displayValue, 1)) + "... ")
            .toString()

        binding.card.contentDescription = info

        // The identity check drops callbacks from an item whose card has since been rebound to
        // another row, so a stale item cannot change this card's heart.
        item.setOnFavoriteChangedListener { view1, isFavorite ->
            if ((discoverRow as? NearbyItem)?.item !== item) return@setOnFavoriteChangedListener
            when (isFavorite) {
                true -> {
                    binding.favoriteIcon
                        .updateIcon(true, false)
                }

                false -> {
                    binding.favoriteIcon
                        .updateIcon(false, false)
                }
            }
        }

        binding.titleText.text = PriceDistanceFormat.formatDistance(item.distance)
        // A distance of exactly 0.0 hides the distance label.
        if (item.distance == 0.0) {
            binding.titleText.setVisible(false)
        } else {
            binding.titleText.setVisible(true)
        }

        if (item.information.averageOverallRating != null) {
            binding.primaryText.setVisible(true)
            binding.thirdImage.setVisible(true)
            binding.divider.setVisible(true)
            binding.separator.setVisible(true)
            // The "#.0" pattern always prints one decimal and drops a leading zero, so 4.67
            // becomes "4.7" and 0.5 becomes ".5".
            val rating = DecimalFormat("#.0").format(item.information.averageOverallRating!!.rating)
            binding.primaryText.text = rating

            // The divider and separator sit between the rating and the distance, so they are
            // hidden when the distance is hidden.
            if (item.distance == 0.0) {
                binding.divider.setVisible(false)
                binding.separator.setVisible(false)
            } else {
                binding.divider.setVisible(true)
                binding.separator.setVisible(true)
            }

        } else {
            binding.primaryText.setVisible(false)
            binding.thirdImage.setVisible(false)
            binding.divider.setVisible(false)
            binding.separator.setVisible(false)
        }

        // This block must run after the rating block, which would otherwise show the rating views
        // again for charity items. The else branch restores only the price and the favourite icon
        // because the rating block has already set the rest for this item.
        if (item.itemType == "CHARITY") {
            binding.labelSix.isVisible = false
            binding.favoriteIcon.isVisible = false
            binding.thirdImage.isVisible = false
            binding.primaryText.isVisible = false
            binding.divider.isVisible = false
            binding.separator.isVisible = false
        } else {
            binding.labelSix.isVisible = true
            binding.favoriteIcon.isVisible = true
        }

        // The callback property is read at tap time, so a handler assigned after binding is still
        // used.
        binding.card.setOnClickListener {
            onItemCardViewClicked?.invoke(item, "VERTICAL", "VERTICAL")
        }


        binding.favoriteIcon.setOnClick {
            onFavoriteClicked?.invoke(item)
        }
    }
}
