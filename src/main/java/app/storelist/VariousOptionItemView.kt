/*
 * Renders a store-level card with logo, name, cover image and distance, building its binding by
 * hand from an inflated layout. Assigning item binds the first item's store data and sets a card
 * click that reports the store through subItemActionListener, read when the click happens. Unlike
 * the single-store card it shows no price, rating, stock or pickup information.
 */
package app.storelist

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.PriceDistanceFormat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.auth3.NetworkUtils
import extensions.ViewExtensions
import app.view.setVisible
import app.binding.VariousOptionItemBinding

class VariousOptionItemView(context: Context) : BaseSingleItemView(1, context) {
    private lateinit var binding: VariousOptionItemBinding
    var subItemActionListener: SubItemActionListener? = null

    init {
        // Inflated detached and then added, so the inflated layout is this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_map_various_option_exp, this, false)
        addView(view)
        // Throws at construction if the layout lacks any required view, naming its resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cvStore = ViewBindings.findChildViewById(view, R.id.cvStore) as CardView? ?: missingView(R.id.cvStore)
        val distance = ViewBindings.findChildViewById(view, R.id.distance) as TextView? ?: missingView(R.id.distance)
        val gradient = ViewBindings.findChildViewById<android.view.View>(view, R.id.gradient) ?: missingView(R.id.gradient)
        val infoLayout = ViewBindings.findChildViewById(view, R.id.infoLayout) as LinearLayout? ?: missingView(R.id.infoLayout)
        val ivStoreCoverImage = ViewBindings.findChildViewById(view, R.id.ivStoreCoverImage) as AppCompatImageView?
            ?: missingView(R.id.ivStoreCoverImage)
        val ivStoreLogo = ViewBindings.findChildViewById(view, R.id.ivStoreLogo) as AppCompatImageView? ?: missingView(R.id.ivStoreLogo)
        // The inflated layout must have a ConstraintLayout root or this cast throws; that root
        // fills two slots of the binding.
        val root = view as ConstraintLayout
        val tvStoreName = ViewBindings.findChildViewById(view, R.id.tvStoreName) as TextView? ?: missingView(R.id.tvStoreName)
        val tvSubHeader = ViewBindings.findChildViewById(view, R.id.tvSubHeader) as TextView? ?: missingView(R.id.tvSubHeader)
        binding = VariousOptionItemBinding(
            root,
            cvStore,
            distance,
            gradient,
            infoLayout,
            ivStoreCoverImage,
            ivStoreLogo,
            root,
            tvStoreName,
            tvSubHeader,
        )
        // Same row sizing as the single-store card: width wraps, height fills the RecyclerView
        // row.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Cleared before loading so a reused cell does not briefly show the previous store's logo.
     */
    private fun setCircleLogo(item: Item) {
        NetworkUtils.clearImage(binding.ivStoreLogo as AppCompatImageView)
        NetworkUtils.loadLogo(
            item.logoPicture.currentUrl,
            binding.ivStoreLogo as AppCompatImageView
        )
    }

    private fun setCoverImage(url: String?) {
        NetworkUtils.clearImage(binding.ivStoreCoverImage as AppCompatImageView)
        NetworkUtils.loadImage(url, binding.ivStoreCoverImage as AppCompatImageView)
    }

    /**
     * The distance label is hidden when distance is exactly 0.0 and shown otherwise.
     */
    private fun setDistance(item: Item) {
        (binding.distance as TextView).text = PriceDistanceFormat.formatDistance(item.distance)
        if (item.distance == 0.0) {
            (binding.distance as TextView).setVisible(false)
        } else {
            (binding.distance as TextView).setVisible(true)
        }
    }

    override var item: List<Item>?
        get() = super.item
        set(items) {
        // Only the first item is used; a null list fails the cast and an empty list fails the
        // index.
        super.item = items
        items as List<Item>
        gravity = 0
        setCircleLogo(items[0])
        (binding.tvStoreName as TextView).text = items[0].store.storeNameAndBranch
        setCoverImage(items[0].information.coverPicture.currentUrl)
        setDistance(items[0])

        // The card reports onStoreClick rather than onItemClick, so the listener can tell this
        // card type apart.
        ViewExtensions.setOnClickAction(binding.cvStore as CardView) {
            subItemActionListener?.onStoreClick(items[0])
        }
    }
}
