/*
 * Shows manufacturer items in a recycler list with several row kinds: item cards, an explanation
 * header, a no-availability row, a sold-out title, an NPS rating row and a loading cell.
 * onCreateViewHolder picks a binding and holder class from the view type. onBindViewHolder then
 * casts the holder back using the same view type, so the two must agree for every type. The NPS
 * row reads npsOptions, npsSelectedIndex and npsListener from the adapter at bind time, so callers
 * set these fields rather than passing them per row. Item cards pass their item, binding and
 * callback to an ItemStateBinder, and that binder also handles card clicks.
 */
package app.manufacturer.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.PriceDistanceFormat
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import app.binding.CardItemBinding2
import app.binding.EmptyBinding
import app.binding.LoadingBaseBinding
import app.binding.MoreItemsBinding
import app.binding.NpsBinding
import app.binding.TextLayoutBinding
import app.itemview.callbacks.ActionClickListener
import app.itemview.callbacks.ClickHandler
import app.list.BaseItemListAdapter
import app.list.DataItem
import app.nps.ItemSelectionListener
import app.nps.NpsItem
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState

class ManufacturerItemAdapter(
    val itemChangedCallback: ItemChangedCallback,
    val items: ArrayList<DataItem<Item>?>?
) : BaseItemListAdapter(itemChangedCallback, items) {

    /**
     * Options for the NPS rating row. They are dereferenced with !! on bind, so they must be set
     * before any NPS row is shown.
     */
    var npsOptions: MutableList<NpsItem>? = null
    /**
     * Index of the preselected NPS option passed to setRatings; it starts at 0.
     */
    var npsSelectedIndex: Int = 0
    /**
     * Wrapped in a DelegatingNpsListener at bind time, so it may stay null; rating events are then
     * dropped.
     */
    var npsListener: ItemSelectionListener? = null

    /**
     * Casts the holder to the class that onCreateViewHolder builds for the same view type; a view
     * type that matches no branch is left unbound.
     */
    override fun onBindViewHolder(holder: BaseItemListAdapter.ItemViewType, position: Int) {
        val itemViewType: Int = getItemViewType(position)

        when {
            itemViewType == viewTypeItem -> (holder as ItemViewHolder).bindItem(items?.get(position))
            itemViewType == viewTypeExplanation -> (holder as ExplanationViewHolder).bindItem(items?.get(position))
            itemViewType == viewTypeNoAvailability -> (holder as NoAvailabilityViewHolder).bindItem(items?.get(position))
            itemViewType == viewTypeSoldOutTitle -> (holder as SoldOutTitleViewHolder).bindItem(items?.get(position))
            // A new DelegatingNpsListener is made on every bind, so a changed npsListener applies
            // the next time this row is bound.
            itemViewType == viewTypeNps -> (holder as NpsViewHolder).binding.npsRatingView.setRatings(npsOptions!!, npsSelectedIndex, DelegatingNpsListener(npsListener))
            // 0 is the loading cell
            itemViewType == 0 -> holder.bind()
        }
    }

    /**
     * Each branch inflates its binding without a parent view, and any view type not listed throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemListAdapter.ItemViewType {
        return when {
            viewType == viewTypeItem -> {
                val binding = CardItemBinding2.inflate(LayoutInflater.from(parent.context))
                ItemViewHolder(binding, itemChangedCallback)
            }
            viewType == viewTypeExplanation -> {
                val binding = TextLayoutBinding.inflate(LayoutInflater.from(parent.context))
                ExplanationViewHolder(binding, itemChangedCallback)
            }
            viewType == viewTypeNoAvailability -> {
                val binding = EmptyBinding.inflate(LayoutInflater.from(parent.context))
                NoAvailabilityViewHolder(binding, itemChangedCallback)
            }
            viewType == viewTypeSoldOutTitle -> {
                val binding = MoreItemsBinding.inflate(LayoutInflater.from(parent.context))
                SoldOutTitleViewHolder(binding, itemChangedCallback)
            }
            viewType == viewTypeNps -> {
                val binding = NpsBinding.inflate(LayoutInflater.from(parent.context))
                return NpsViewHolder(binding, itemChangedCallback)
            }
            // 0 is the loading cell
            viewType == 0 -> {
                val binding = LoadingBaseBinding.inflate(LayoutInflater.from(parent.context))
                BaseItemListAdapter.LoadingViewHolder(binding)
            }
            else -> throw IllegalStateException("view not set")
        }
    }

    /**
     * Fills one item card, with colours, labels and opacity chosen by the item's state and
     * availability.
     */
    class ItemViewHolder(val binding: CardItemBinding2, val itemChangedCallback: ItemChangedCallback) : BaseItemListAdapter.BaseItemViewHolder<Item>(binding, itemChangedCallback) {
        override fun bind() {
            return
        }
        override fun bindItem(dataItem: DataItem<Item>?) {

            // The binder holds the item and binding that the apply block reads, and it is reused
            // as the card's click target.
            val itemStateBinder: ItemStateBinder = ItemStateBinder(dataItem?.item, binding, itemChangedCallback)

            itemStateBinder.apply {
                // The elvis branch below runs only when the data row has no item, and it hides the
                // card.
                item?.let {
                    val context: Context = itemBinding.root.context
                    itemBinding.apply {
                        cardView.visibility = View.VISIBLE
                        NetworkUtils.clearImage(badgeView)

                        NetworkUtils.loadImage(it.information.coverPicture.currentUrl, badgeView)

                        hintView.text = NetworkUtils.getPrimaryLabel(context, it)
                        hintView.visibility = View.VISIBLE
                        labelView.visibility = View.VISIBLE
                        // Items that are inactive today show the closed label; every other state
                        // shows the delivery estimate in the days string. The estimate is reached
                        // through safe calls, so it can be passed to the format as null.
                        labelView.text = if (it.itemState == ItemState.INACTIVE_TODAY) context.getString(R.string.store_item_label_closed) else String.format(context.getString(R.string.mnu_delivery_in_x_days), it.information?.manufacturerInformation?.estimatedDelivery)

                        detailView.text = PriceDistanceFormat.formatPrice(it.information.displayPrice, 1)

                        // Available items get the primary colour and unavailable ones the neutral
                        // colour; the same check sets the opacity values below.
                        val color = ContextCompat.getColor(context, if (NetworkUtils.isAvailable(it)) { R.color.primary_30 } else { R.color.neutral_60 })
                        detailView.setTextColor(color)

                        // Upcoming, sold-out and inactive-today items get a gray footer with stock
                        // text; every other state gets the yellow footer and the limited edition
                        // label.
                        when (it.itemState) {
                            ItemState.UPCOMING, ItemState.SOLD_OUT, ItemState.INACTIVE_TODAY -> {

                                footerLayout.background = AppCompatResources.getDrawable(context, R.drawable.item_view_status_gray)

                                extraView.text = NetworkUtils.getStockText(context, it, false)
                            }

                            else -> {

                                footerLayout.background = AppCompatResources.getDrawable(context, R.drawable.item_view_status_yellow_l_margin)

                                extraView.text = context.getString(R.string.mnu_limited_edition)
                            }
                        }


                        // A missing display value counts as zero minor units, so the regular value
                        // is hidden both when it is absent and when it is 0. For example, 0 hides
                        // it and 450 shows it struck through.
                        if ((it.information.displayValue?.minorUnits ?: 0) == 0) {
                            valueView.visibility = View.GONE
                        } else {
                            valueView.visibility = View.VISIBLE
                            valueView.text = PriceDistanceFormat.formatPrice(it.information.displayValue, 1)
                            // ORing in the flag keeps the view's other paint flags as they were.
                            valueView.paintFlags = valueView.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
                        }

                        // Unavailable items fade four views to 0.4 opacity, and available items
                        // set them back to 1.0. The reset matters because recycled holders may
                        // still carry an earlier item's fade.
                        badgeView.alpha = if (NetworkUtils.isAvailable(it)) { 1.0f } else { 0.4f }
                        rowLayout.alpha = if (NetworkUtils.isAvailable(it)) { 1.0f } else { 0.4f }
                        iconView.alpha = if (NetworkUtils.isAvailable(it)) { 1.0f } else { 0.4f }
                        subtitleView.alpha = if (NetworkUtils.isAvailable(it)) { 1.0f } else { 0.4f }

                        // Builds the spoken description from store name, primary label, stock
                        // text, pickup interval, distance, sale price and regular value, with an
                        // ellipsis after each.
                        root.contentDescription = StringBuilder().append(it.store.storeNameAndBranch).append("... ").append(NetworkUtils.getPrimaryLabel(context, it)).append("... ").append(NetworkUtils.getStockText(context, it, true)).append("... ").append(PickupTimeUtils.formatPickupInterval(context, it.pickupInterval, it.itemState, false)).append("... ").append(PriceDistanceFormat.formatDistance(it.distance)).append("... ").append(String.format(context.getString(R.string.voice_over_sale_price), PriceDistanceFormat.formatPrice(it.information.displayPrice, 1))).append("... ").append(String.format(context.getString(R.string.voice_over_regular_value), PriceDistanceFormat.formatPrice(it.information.displayValue, 1))).append("... ").toString()
                        // Card clicks go to a ClickHandler that is given the state binder.
                        cardView.setOnClickListener(ClickHandler(6, itemStateBinder))
                    }
                }
                    ?: itemBinding.cardView.run { visibility = View.GONE }
            }
        }
    }

    /**
     * Shows one tappable text made of the about header in bold followed by the tooltip body.
     */
    class ExplanationViewHolder(val binding: TextLayoutBinding, val itemChangedCallback: ItemChangedCallback) : BaseItemListAdapter.BaseExplanationViewHolder<Item>(binding, itemChangedCallback) {
        companion object {
            const val explanationViewType: Int = 0
        }
        override fun bindItem(dataItem: DataItem<Item>?) {
            val context = binding.root.context
            val header = context.resources.getString(R.string.mnu_item_about_header)
            val tooltipBody = context.resources.getString(R.string.mnu_tooltip_body_v2)
            // Header and body are joined with one space, so the header covers indices 0 up to
            // header.length. For example, a 5-character header bolds indices 0 to 4.
            val builder = SpannableStringBuilder("$header $tooltipBody")
            // Bold covers the header part of the joined text.
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, header.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.titleText.text = builder
            // The whole row is clickable and passes this holder to ActionClickListener.
            binding.rootLayout.setOnClickListener(ActionClickListener(4, this))
        }
    }

    /**
     * Its layout needs no per-item data, so bindItem leaves the row as it was inflated.
     */
    class NoAvailabilityViewHolder(binding: EmptyBinding?, itemChangedCallback: ItemChangedCallback) : BaseItemListAdapter.BaseNoAvailabilityViewHolder<Item>(binding, itemChangedCallback) {
        override fun bindItem(dataItem: DataItem<Item>?) {
        }
    }

    /**
     * Its layout needs no per-item data, so bindItem leaves the row as it was inflated.
     */
    class SoldOutTitleViewHolder(binding: MoreItemsBinding?, itemChangedCallback: ItemChangedCallback) : BaseItemListAdapter.BaseSoldOutTitleViewHolder<Item>(binding, itemChangedCallback) {
        override fun bindItem(dataItem: DataItem<Item>?) {
        }
    }

    /**
     * Has no bind logic of its own; the adapter fills its rating view directly through binding in
     * onBindViewHolder.
     */
    class NpsViewHolder(val binding: NpsBinding, itemChangedCallback: ItemChangedCallback) : BaseItemListAdapter.BaseNpsViewHolder<Item>(binding, itemChangedCallback)
}
