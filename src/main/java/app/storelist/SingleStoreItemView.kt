/*
 * Renders one store offer as a card in a horizontal RecyclerView row, building its binding by hand
 * from an inflated layout. Assigning item drives everything: each private setter reads the first
 * item and sets one part of the card, resetting visibility and colours on every bind. Clicks on
 * the card go through ActionClickListener, which reads subItemActionListener only when the click
 * happens, so the listener can be set before or after binding.
 */
package app.storelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.databinding.PriceDistanceFormat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.AverageOverallRating
import com.app.tgtg.model.remote.item.response.Item
import java.text.DecimalFormat
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import app.binding.SingleStoreItemBinding
import app.view.setVisible
import colors.ColorResolver
import app.drawables.DrawableResolver

class SingleStoreItemView(context: Context) : BaseItemView(context) {
    /**
     * Set once in init; every setter reads views through it.
     */
    internal lateinit var binding: SingleStoreItemBinding
    var subItemActionListener: SubItemActionListener? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated layout becomes
        // this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_map_single_store_exp, this, false)
        addView(view)
        // Fails fast at construction, naming the resource of any view the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cvStore = ViewBindings.findChildViewById(view, R.id.cvStore) as CardView? ?: missingView(R.id.cvStore)
        val distance = ViewBindings.findChildViewById(view, R.id.distance) as TextView? ?: missingView(R.id.distance)
        val distanceSeparator = ViewBindings.findChildViewById<android.view.View>(view, R.id.distanceSeparator) ?: missingView(R.id.distanceSeparator)
        val favIcon = ViewBindings.findChildViewById(view, R.id.favIcon) as FavoriteIconView? ?: missingView(R.id.favIcon)
        val gradient = ViewBindings.findChildViewById(view, R.id.gradient) as LinearLayout? ?: missingView(R.id.gradient)
        // Only checked for presence; the binding is not given this view.
        ViewBindings.findChildViewById(view, R.id.infoLayout) as LinearLayout? ?: missingView(R.id.infoLayout)
        val itemName = ViewBindings.findChildViewById(view, R.id.itemName) as TextView? ?: missingView(R.id.itemName)
        val itemRating = ViewBindings.findChildViewById(view, R.id.itemRating) as TextView? ?: missingView(R.id.itemRating)
        val ivStoreCoverImage = ViewBindings.findChildViewById(view, R.id.ivStoreCoverImage) as ImageView? ?: missingView(R.id.ivStoreCoverImage)
        val ivStoreLogo = ViewBindings.findChildViewById(view, R.id.ivStoreLogo) as ImageView? ?: missingView(R.id.ivStoreLogo)
        val ratingIcon = ViewBindings.findChildViewById(view, R.id.ratingIcon) as ImageView? ?: missingView(R.id.ratingIcon)
        val space = ViewBindings.findChildViewById<android.view.View>(view, R.id.space) ?: missingView(R.id.space)
        val stockLayout = ViewBindings.findChildViewById(view, R.id.stockLayout) as LinearLayout? ?: missingView(R.id.stockLayout)
        val storeName = ViewBindings.findChildViewById(view, R.id.storeName) as TextView? ?: missingView(R.id.storeName)
        val tvNew = ViewBindings.findChildViewById(view, R.id.tvNew) as TextView? ?: missingView(R.id.tvNew)
        val tvOldPrice = ViewBindings.findChildViewById(view, R.id.tvOldPrice) as TextView? ?: missingView(R.id.tvOldPrice)
        val tvPickupTimes = ViewBindings.findChildViewById(view, R.id.tvPickupTimes) as TextView? ?: missingView(R.id.tvPickupTimes)
        val tvPrice = ViewBindings.findChildViewById(view, R.id.tvPrice) as TextView? ?: missingView(R.id.tvPrice)
        val tvStockText = ViewBindings.findChildViewById(view, R.id.tvStockText) as TextView? ?: missingView(R.id.tvStockText)
        binding = SingleStoreItemBinding(
            cvStore,
            distance,
            distanceSeparator,
            favIcon,
            gradient,
            itemName,
            itemRating,
            ivStoreCoverImage,
            ivStoreLogo,
            ratingIcon,
            space,
            stockLayout,
            storeName,
            tvNew,
            tvOldPrice,
            tvPickupTimes,
            tvPrice,
            tvStockText,
        )

        // Width wraps the card, height fills the row.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    private fun setCircleLogo(item: Item) {
        // Cleared before loading so a reused cell does not show the previous store's logo while
        // the new one loads.
        NetworkUtils.clearImage(binding.ivStoreLogo)
        NetworkUtils.loadLogo(
            item.logoPicture.currentUrl,
            binding.ivStoreLogo
        )
    }

    private fun setCoverImage(url: String?) {
        NetworkUtils.clearImage(binding.ivStoreCoverImage)
        NetworkUtils.loadImage(url, binding.ivStoreCoverImage)
    }

    private fun setFavorite(item: Item) {
        binding.favIcon.updateIcon(item.favorite, false, false)
    }

    private fun setIsNewItem(isNew: Boolean) {
        binding.tvNew.setVisible(isNew)
    }

    private fun setOldPrice(item: Item) {
        val textView = binding.tvOldPrice
        // A null value or one of 0 minor units leaves the old-price field blank.
        if (item.information.displayValue == null || item.information.displayValue?.minorUnits == 0) {
            binding.tvOldPrice.text = ""
            return
        }
        textView.text = PriceDistanceFormat.formatPrice(item.information.displayValue, 1)
        // strike-through
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or 16
    }

    private fun setPrice(item: Item) {
        val textView = binding.tvPrice
        // Price colour follows availability: primary_30 when available, otherwise neutral_60.
        textView.text = PriceDistanceFormat.formatPrice(item.information.displayPrice, 1)
        binding.tvPrice.setTextColor(
            ColorResolver.getColor(
                binding.tvPrice.context,
                if (NetworkUtils.isAvailable(item)) R.color.primary_30 else R.color.neutral_60
            )
        )
    }

    private fun setRatingAndDistance(item: Item) {
        binding.distance.text = PriceDistanceFormat.formatDistance(item.distance)
        // A distance of exactly 0.0 hides the label; the formatted text is still set first.
        if (item.distance == 0.0) {
            binding.distance.setVisible(false)
        } else {
            binding.distance.setVisible(true)
        }
        // With a rating, the rating, its icon, the separator and the space are shown, then the
        // separator and space are hidden again when distance is 0.0, so no separator sits next to
        // a hidden distance. Without a rating all four are hidden.
        if (item.information.averageOverallRating != null) {
            binding.itemRating.setVisible(true)
            binding.ratingIcon.setVisible(true)
            binding.distanceSeparator.setVisible(true)
            binding.space.setVisible(true)
            val averageOverallRating: AverageOverallRating? = item.information.averageOverallRating
            // The "#.0" pattern keeps one decimal and drops a leading zero: 4.37 gives "4.4" and
            // 0.5 gives ".5".
            binding.itemRating.text = DecimalFormat("#.0").format(averageOverallRating!!.rating)
            if (item.distance == 0.0) {
                binding.distanceSeparator.setVisible(false)
                binding.space.setVisible(false)
            } else {
                binding.distanceSeparator.setVisible(true)
                binding.space.setVisible(true)
            }
        } else {
            binding.itemRating.setVisible(false)
            binding.ratingIcon.setVisible(false)
            binding.distanceSeparator.setVisible(false)
            binding.space.setVisible(false)
        }
    }

    private fun setShopStatus(item: Item) {
        // Shown first because a previous bind of this reused cell may have left it GONE.
        binding.stockLayout.visibility = View.VISIBLE
        // Three cases in order: a pickup start that is not today shows that date on a white badge;
        // otherwise fewer than 5 items left shows the stock label from NetworkUtils; otherwise the
        // badge is hidden. With pickup today, 3 left gives the stock label and 7 left hides it.
        if (item.pickupInterval.intervalStart != null && !PickupTimeUtils.isToday(item.pickupInterval.intervalStart)) {
            binding.tvStockText.text = String.format(context.getString(R.string.discover_bucket_collection_in_certain_date), *arrayOf<Any?>(
                PickupTimeUtils.formatDate(PickupTimeUtils.parseDate(item.pickupInterval.intervalStart))))
            binding.tvStockText.setTextColor(ColorResolver.getColor(context, R.color.primary_40))
            binding.stockLayout.background = DrawableResolver.getDrawable(context, R.drawable.item_view_status_white)
        } else if (item.itemsAvailable < 5) {
            binding.tvStockText.text = NetworkUtils.getStockText(context, item, false)
            binding.stockLayout.background = NetworkUtils.getStockBackground(context, item, false)
            binding.tvStockText.setTextColor(ColorResolver.getColor(context, NetworkUtils.getLabelColor(item, false)))
        } else {
            binding.stockLayout.visibility = View.GONE
        }
    }

    /**
     * Only items[0] is rendered; the cast throws for null and indexing throws for an empty list.
     */
    override var item: List<Item>?
        get() = super.item
        set(items) {
        super.item = items
        items as List<Item>
        gravity = 0
        setCircleLogo(items[0])
        binding.storeName.text = items[0].store.storeNameAndBranch
        setCoverImage(items[0].information.coverPicture.currentUrl)
        val item = items[0]
        binding.tvPickupTimes.visibility = View.VISIBLE
        val spannableStringBuilder = PickupTimeUtils.formatPickupInterval(context, item.pickupInterval, item.itemState, false)
        // Text is black only when both interval start and end are set; any missing bound gives
        // neutral_60.
        if (items[0].pickupInterval.intervalStart != null) {
            if (items[0].pickupInterval.intervalEnd != null) {
                binding.tvPickupTimes.setTextColor(ColorResolver.getColor(context, android.R.color.black))
            } else {
                binding.tvPickupTimes.setTextColor(ColorResolver.getColor(context, R.color.neutral_60))
            }
        } else {
            binding.tvPickupTimes.setTextColor(ColorResolver.getColor(context, R.color.neutral_60))
        }
        binding.tvPickupTimes.text = spannableStringBuilder
        setOldPrice(items[0])
        setPrice(items[0])
        setRatingAndDistance(items[0])
        setIsNewItem(items[0].itemIsNew)
        setShopStatus(items[0])
        val item1 = items[0]
        // Unavailable offers dim the cover image and gradient to 40% opacity; available ones are
        // reset to full opacity.
        val alphaValue = if (NetworkUtils.isAvailable(item1)) 1.0f else 0.4f
        binding.ivStoreCoverImage.alpha = alphaValue
        val alphaValue2 = if (NetworkUtils.isAvailable(item1)) 1.0f else 0.4f
        binding.gradient.alpha = alphaValue2
        setFavorite(items[0])
        binding.itemName.text = NetworkUtils.getPrimaryLabel(context, items[0])
        binding.itemName.visibility = View.VISIBLE
        // Listeners are replaced on each bind so they capture the current list, not one from an
        // earlier bind.
        binding.favIcon.setOnClickListener(ClickDispatcher(this, 0, items))
        // Type 0 makes the card click call onItemClick with the first item.
        binding.cvStore.setOnClickListener(
            ActionClickListener(this, items, 0)
        )
    }
}
