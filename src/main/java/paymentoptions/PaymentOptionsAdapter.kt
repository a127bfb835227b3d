/*
 * Shows a RecyclerView list that mixes section headers and payment-method rows, chosen by each
 * item's itemType (0 for a row, 1 for a header). onCreateViewHolder inflates and binds the layout
 * for the type. onBindViewHolder fills payment rows from the wrapped method's type, card status
 * and display values, and leaves headers untouched. Row taps go through SelectClickListener and
 * trash-can taps through RemoveClickListener. Both read the holder's current position in items and
 * call onSelectClick or onRemoveClick with that item. Because binding and clicks index items by
 * position, any change to the list must be followed by notifying the adapter.
 */
package paymentoptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import colors.ColorResolver
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentType
import ui.setClickListener
import headerbindings.SectionHeaderBinding
import app.binding.PaymentOptionBinding
import app.auth3.NetworkUtils

class PaymentOptionsAdapter(
    fragment: FragmentActivity,
    val items: ArrayList<PaymentMethodWrapper>,
    val onRemoveClick: (PaymentMethodWrapper) -> Unit,
    val onSelectClick: (PaymentMethodWrapper) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The view type comes straight from the item. onCreateViewHolder handles only 0 and 1, so
        // any other value makes it throw.
        return items[position].itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.payment_option_list_item,
                        parent,
                        false,
                    )
                // Look up every required child view; the id of the first missing one is reported
                var missingId = R.id.arrow
                val arrow = ViewBindings.findChildViewById(view, R.id.arrow) as ImageView?
                if (arrow != null) {
                    missingId = R.id.expiredTag
                    val expiredTag = ViewBindings.findChildViewById(view, R.id.expiredTag) as LinearLayout?
                    if (expiredTag != null) {
                        missingId = R.id.icon
                        val icon = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                        if (icon != null) {
                            missingId = R.id.item
                            val item = ViewBindings.findChildViewById(view, R.id.item) as LinearLayout?
                            if (item != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    missingId = R.id.trashCan
                                    val trashCan = ViewBindings.findChildViewById(view, R.id.trashCan) as ImageView?
                                    if (trashCan != null) {
                                        // The inflated root must be a RelativeLayout, or this cast
                                        // throws.
                                        val binding =
                                            PaymentOptionBinding(
                                                view as RelativeLayout,
                                                arrow,
                                                expiredTag,
                                                icon,
                                                item,
                                                title,
                                                trashCan,
                                            )
                                        return PaymentViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId holds the id set just before the lookup that returned null. For
                // example, a layout without an icon view yields the resource name of R.id.icon.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.payment_option_section_header,
                        parent,
                        false,
                    ) ?: throw NullPointerException("rootView")
                // The header root must be a LinearLayout. The header has no child views to fill in
                // later.
                val binding = SectionHeaderBinding(view as LinearLayout)
                SectionHeaderViewHolder(binding)
            }
            else -> throw Exception("There is no match for viewType -> $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentViewHolder -> {
                val paymentOption = items[position]

                // Fake-door methods load their first small icon from its URL, and other types use
                // a bundled icon. Without a URL the icon is cleared.
                if (paymentOption.paymentMethods?.paymentType == PaymentType.FAKE_DOOR) {
                    val opt =
                        paymentOption.paymentMethods
                            ?.icons
                            ?.smallIcons
                            ?.getOrNull(0)
                    if (opt?.url != null) {
                        val imageUrl = opt.url
                        NetworkUtils.loadImage(imageUrl, holder.binding.icon)
                    } else {
                        NetworkUtils.clearImage(holder.binding.icon)
                    }
                } else {
                    // Reaching the block means paymentMethods and paymentType are non-null, so the
                    // !! on the next line cannot fail.
                    paymentOption.paymentMethods?.paymentType?.iconResId?.let {
                        NetworkUtils.clearImage(holder.binding.icon)
                        holder.binding.icon.setImageResource(paymentOption.paymentMethods!!.paymentType!!.iconResId)
                    }
                }
                // Expired cards get no click handler and cannot be selected. The listener is set
                // to null explicitly because the holder may be recycled from a selectable row.
                if (paymentOption.paymentMethods?.cardStatus != CardStatus.EXPIRED) {
                    holder.binding.root.setClickListener(
                        SelectClickListener(this, holder),
                    )
                } else {
                    holder.binding.root.setOnClickListener(null)
                }

                // Voucher methods with recurring info use its voucher display text. All others use
                // the payment type's title resource, which throws if paymentMethods or paymentType
                // is null.
                val title =
                    if (paymentOption.paymentMethods?.recurringInfo != null &&
                        paymentOption.paymentMethods?.paymentProvider == "VOUCHER"
                    ) {
                        paymentOption.paymentMethods!!.recurringInfo!!.getDisplayValue(PaymentType.VOUCHER)
                    } else {
                        holder.binding.root.context.getString(paymentOption.paymentMethods!!.paymentType!!.titleResId)
                    }
                // A non-empty displayValue takes precedence over the computed title. A null or
                // empty value falls back to the title.
                holder.binding.title.text =
                    if (paymentOption.paymentMethods?.displayValue != null && paymentOption.paymentMethods!!.displayValue!!.isNotEmpty()) {
                        paymentOption.paymentMethods!!.displayValue
                    } else {
                        title
                    }

                // The colour is set on every bind, in both branches, because recycled rows keep
                // the colour from their previous item.
                if (paymentOption.paymentMethods!!.cardStatus == CardStatus.EXPIRED) {
                    holder.binding.title.setTextColor(
                        ColorResolver.getColor(holder.binding.root.context, R.color.neutral_60),
                    )
                } else {
                    holder.binding.title.setTextColor(
                        ColorResolver.getColor(holder.binding.root.context, R.color.neutral_80),
                    )
                }

                // The trash can is clickable regardless of card status, so expired cards can still
                // be removed.
                holder.binding.trashCan.setClickListener(RemoveClickListener(this, holder))
                // The arrow and the expired tag are always opposite. For example, an expired card
                // hides the arrow and shows the tag.
                holder.binding.arrow.visibility = if (paymentOption.paymentMethods!!.cardStatus != CardStatus.EXPIRED) View.VISIBLE else View.GONE
                holder.binding.expiredTag.visibility = if (paymentOption.paymentMethods!!.cardStatus != CardStatus.EXPIRED) View.GONE else View.VISIBLE
            }

            is SectionHeaderViewHolder -> {
                // NOP
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's child views.
     */
    inner class PaymentViewHolder(val binding: PaymentOptionBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SectionHeaderViewHolder(binding: SectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
