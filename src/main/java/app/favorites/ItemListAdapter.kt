/*
 * Shows favourite items as rows of a RecyclerView, with a separate loading row. onCreateViewHolder
 * chooses the holder from the view type. ItemViewHolder.bind copies one Item into a
 * ListItemViewBinding: images, store name, pickup time, prices, stock badge, distance, rating and
 * a spoken description. The favourite icon and the whole row both report clicks to the
 * FavoriteItemCallbacks, passing an ItemBindingData built once per bind from the item, the binding
 * and the callback. Holders are recycled, so bind sets visibility explicitly in both branches of
 * each show-or-hide choice, and that overwrites any state left by the previous item.
 */
package app.favorites

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemListAdapter
import app.adapter.DataItem
import app.binding.ListItemViewBinding
import app.binding.RecyclerItemLoadingBinding
import app.util.clearImage
import app.util.getCollectionDateAndTime
import app.util.getCollectionDescriptionYellowHighlightText
import app.util.getCollectionTimeInterval
import app.util.getCollectionTimeTag
import app.util.getDefaultBackground
import app.util.getDefaultText
import app.util.getDefaultTextColor
import app.util.isAvailable
import app.util.isEmptyOrNull
import app.util.isStoreClosed
import app.util.isToday
import app.util.isTomorrow
import app.util.loadImage
import app.util.loadLogo
import app.util.parseDate
import app.view.clickEffect
import app.view.setVisible
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import java.text.DecimalFormat
import java.util.ArrayList

class ItemListAdapter(
    val itemChangedCallback: FavoriteItemCallbacks,
    items: ArrayList<DataItem<Item>>
) : BaseItemListAdapter<Item>(itemChangedCallback, items) {

    /**
     * Refers to the same ArrayList handed to the base class, only typed as a read-only List. No
     * copy is made, so later changes to that ArrayList show up here.
     */
    val items: List<DataItem<Item>> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewTypeItem yields an ItemViewHolder and 0 yields the base class's loading holder. Any
        // other value reaches error(), which throws IllegalStateException.
        when (viewType) {
            viewTypeItem -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Inflated without a parent ViewGroup, so the row is not attached here; the
                // RecyclerView attaches it itself.
                val binding = ListItemViewBinding.inflate(layoutInflater)
                return ItemViewHolder(binding, itemChangedCallback)
            }
            // loading row
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    RecyclerItemLoadingBinding.inflate(layoutInflater)
                return BaseItemListAdapter.LoadingViewHolder(binding)
            }
            else -> error("view not set")
        }
    }

    class ItemViewHolder(
        binding: ListItemViewBinding,
        val itemChangedCallback: FavoriteItemCallbacks,
    ) : BaseItemListAdapter.BaseItemViewHolder<Item>(binding, itemChangedCallback) {

        /**
         * Stored as the general ViewDataBinding type, so bind has to cast it back to
         * ListItemViewBinding.
         */
        val binding: ViewDataBinding = binding

        override fun bind(dataItem: DataItem<Item>?) {
            // A null dataItem or item, or a binding of another type, returns before any view is
            // touched. The recycled row then keeps whatever it showed before.
            val item = dataItem?.item ?: return
            val listItemViewBinding = binding as? ListItemViewBinding ?: return
            // Built once per bind and captured by both click lambdas, so a click reports the item
            // this holder was last bound to.
            val itemBindingData = ItemBindingData(item, listItemViewBinding, itemChangedCallback)
            listItemViewBinding.run {

                val item = itemBindingData.item

                val imageUrl = item.information.coverPicture.currentUrl
                // Clearing first keeps a recycled row from showing the previous item's cover while
                // the new one loads. The logo below follows the same order.
                ivStoreCoverImage.clearImage()
                loadImage(imageUrl, ivStoreCoverImage)

                val logoImageUrl = item.logoPicture.currentUrl
                ivStoreLogo.clearImage()
                loadLogo(logoImageUrl, ivStoreLogo)

                if (isEmptyOrNull(item.store.storeNameAndBranch)) {
                    storeName.visibility = View.GONE
                } else {
                    storeName.text = item.store.storeNameAndBranch
                    storeName.visibility = View.VISIBLE
                }

                val pickupDescription =
                    root.context.getCollectionDescriptionYellowHighlightText(item)

                itemName.run {
                    text = pickupDescription
                    visibility = View.VISIBLE
                }

                val pickupInterval = item.pickupInterval
                val itemState = item.itemState

                // Always shown; only the text and the colour vary.
                tvPickupTimes.visibility = View.VISIBLE

                // The closed label wins when the item is inactive today or either end of the
                // interval is missing. Otherwise a start today uses the today template and a start
                // tomorrow uses the tomorrow template, each filled with the formatted interval.
                // Any other day gets the full date and time.
                if (itemState == ItemState.INACTIVE_TODAY || pickupInterval.intervalStart == null || pickupInterval.intervalEnd == null)
                    tvPickupTimes.text = root.context.getString(R.string.store_item_label_closed)
                else {

                    // Reached only when intervalStart was non-null at the check above, which is
                    // what the !! relies on.
                    val todayString =
                        if (pickupInterval.intervalStart!!.isToday()) {
                            val text =
                                root.context.getString(R.string.discover_pickup_time_today)
                            String.format(
                                text,
                                getCollectionTimeInterval(
                                    root.context, pickupInterval
                                )
                            )
                        } else {
                            if (pickupInterval.intervalStart!!.isTomorrow()) {
                                val text =
                                    root.context.getString(R.string.discover_pickup_time_tomorrow)
                                String.format(
                                    text,
                                    getCollectionTimeInterval(
                                        root.context, pickupInterval
                                    )
                                )
                            } else {
                                getCollectionDateAndTime(
                                    root.context, pickupInterval, itemState, true
                                )
                            }
                        }
                    tvPickupTimes.text = todayString
                }
                // Grey when isStoreClosed() is true for the interval start, otherwise the primary
                // colour. This check runs even when the closed label was chosen for another
                // reason.
                tvPickupTimes.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        tvPickupTimes.context,
                        if (pickupInterval.intervalStart.isStoreClosed())
                            R.color.neutral_80 else R.color.primary_30
                    )
                )

                val price = androidx.databinding.PriceDistanceFormat.formatPrice(item.information.displayPrice, 1)
                tvPrice.text = price
                // The price is greyed when the item is not available, matching the dimmed image
                // below.
                tvPrice.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        root.context,
                        if (!item.isAvailable()) {
                            R.color.neutral_60
                        } else {
                            R.color.primary_30
                        }
                    )
                )

                favIcon.updateIcon(item.favorite, false)

                val available = item.itemsAvailable
                val collectionStartTimeAt = item.pickupInterval.intervalStart

                // Reset to visible first because the badge may have been hidden for the previous
                // item. With no start time or a closed store, the default stock badge shows only
                // for fewer than 5 items: 3 left shows it, while 5 or more hides it. With a start
                // time and an open store, the badge instead names the collection time tag on a
                // white background, whatever the count.
                stockLayout.visibility = View.VISIBLE
                if (collectionStartTimeAt == null || item.pickupInterval.intervalStart.isStoreClosed()) {
                    if (available < 5) {
                        tvStockText.text = root.context.getDefaultText(item, false)
                        stockLayout.background = root.context.getDefaultBackground(item, false)
                        tvStockText.setTextColor(androidx.core.content.ContextCompat.getColor(root.context, getDefaultTextColor(item, false)))
                    } else {
                        stockLayout.visibility = View.GONE
                    }
                } else {
                    val text = root.context.getString(R.string.discover_bucket_collection_in_certain_date)
                    tvStockText.text = String.format(text, getCollectionTimeTag(parseDate(item.pickupInterval.intervalStart)))
                    tvStockText.setTextColor(androidx.core.content.ContextCompat.getColor(root.context, R.color.primary_40))
                    stockLayout.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, R.drawable.item_view_status_white)
                }

                val isNewVisibility = if (item.itemIsNew) View.VISIBLE else View.GONE
                tvNew.visibility = isNewVisibility

                // The old price appears only when displayValue exists and is not zero minor units.
                item.information.displayValue.let { displayValue ->
                    if (displayValue != null && displayValue.minorUnits != 0) {
                        tvOldPrice.text =
                            androidx.databinding.PriceDistanceFormat.formatPrice(item.information.displayValue, 1)
                        // OR-ing adds the strike-through while keeping the view's other paint
                        // flags.
                        tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvOldPrice.visibility = View.VISIBLE
                    } else {
                        tvOldPrice.visibility = View.GONE
                    }
                }

                // Unavailable items dim both the cover and the gradient to 40% opacity.
                gradient.alpha = if (item.isAvailable()) 1f else 0.4f
                ivStoreCoverImage.alpha = if (item.isAvailable()) 1f else 0.4f
                val distanceLabel = androidx.databinding.PriceDistanceFormat.formatDistance(item.distance)
                distance.text = distanceLabel

                // A distance of exactly 0.0 hides the label, and the rating separator below checks
                // the same value.
                when {
                    item.distance == 0.0 -> {
                        distance.setVisible(false)
                    }
                    else -> {
                        distance.setVisible(true)
                    }
                }

                val averageRating = item.information.averageOverallRating

                ratingIcon.setVisible(averageRating != null)
                itemRating.run {
                    if (averageRating != null) {
                        setVisible(true)
                        // The pattern keeps one decimal and drops a leading zero, so 4.67 shows as
                        // 4.7 and 0.5 shows as .5.
                        val format = DecimalFormat("#.0")
                        text = format.format(averageRating.rating)
                        // The separator and the space appear only when both a rating and a nonzero
                        // distance are shown.
                        distanceSeparator.setVisible(item.distance != 0.0)
                        space.setVisible(item.distance != 0.0)
                    } else {
                        setVisible(false)
                        distanceSeparator.setVisible(false)
                        space.setVisible(false)
                    }
                }

                // Set on each bind, so the listener captures this bind's itemBindingData.
                favIcon.clickEffect {
                    itemChangedCallback.onFavoriteIconClick(itemBindingData)
                }

                // spoken summary for accessibility services
                val context = root.context
                // Parts are joined with "... ". Unlike the visible labels, this text always
                // includes the store name, distance and regular value, regardless of the checks
                // that hide them above.
                root.contentDescription = "${item.store.storeNameAndBranch}... " +
                        "${context.getCollectionDescriptionYellowHighlightText(item)}... " +
                        "${context.getDefaultText(item, true)}... " +
                        "${getCollectionDateAndTime(context, item.pickupInterval, item.itemState, false)}... " +
                        "${androidx.databinding.PriceDistanceFormat.formatDistance(item.distance)}... " +
                        String.format(
                            context.getString(R.string.voice_over_sale_price),
                            androidx.databinding.PriceDistanceFormat.formatPrice(item.information.displayPrice, 1)
                        ) + "... " +
                        String.format(
                            context.getString(R.string.voice_over_regular_value),
                            androidx.databinding.PriceDistanceFormat.formatPrice(item.information.displayValue, 1)
                        ) + "... "

                root.setOnClickListener {
                    itemChangedCallback.onItemClick(itemBindingData)
                }
            }
        }

        /**
         * Empty, so clearing the holder releases nothing.
         */
        override fun clear() {
        }
    }
}
