/*
 * Fills the manufacturer item details screen from an Item. It registers layout, transition and
 * scroll listeners on the motion layout, sets the screen up for an available or unavailable item,
 * then fills the cover image, names, count, status badge, prices, delivery time, an accessibility
 * summary and one collapsible FAQ section per question. Most view access goes through a local
 * helper that runs a lambda against the activity's binding. Some text is read from viewModel.item
 * rather than the passed item, so both are expected to describe the same item.
 */
package app.manufacturer.ui

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsEvent
import app.auth3.PickupTimeUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.auth3.NetworkUtils
import app.auth3.NetworkUtils.isAvailable
import app.auth3.NetworkUtils.loadImage
import app.auth3.logItemPresented
import app.binding.ItemDetailsBaseBinding
import app.binding.SectionBinding
import logging.Logger
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.payment.Price

class ItemDetailsBinder(private val activity: ManufacturerItemDetailsActivity) : 
    Function1<Item?, Unit> {
    override fun invoke(item: Item?) {
        // A null item binds nothing; auth is the non-null item used for the rest of the method.
        val auth = item ?: return
        // Runs the given block with activity.binding as receiver and returns its result, so
        // binding { coverImage } yields that view.
        fun <T> binding(function: ItemDetailsBaseBinding.() -> T): T =
            activity.binding.run { function() }

        with(activity) {
            binding { motionLayout }.apply {
                viewTreeObserver.addOnGlobalLayoutListener(FaqListLayoutListener(this, activity, auth))
                setTransitionListener(ManufacturerMotionListener(activity, auth))
                // The scroll listener is kept in the activity's faqScrollListener field and then
                // registered on the same view tree observer.
                faqScrollListener =
                        kotlin.run {
                            FaqScrollListener(activity, auth)
                        }
                viewTreeObserver.addOnScrollChangedListener(faqScrollListener)
            }
            // Available items are logged and tracked as presented with the cover at full opacity;
            // unavailable ones get a disabled action button and a dimmed cover.
            if (isAvailable(auth)) {
                logItemPresented(activity, auth, true)
                viewModel.isPresented = true
                binding { coverImage.setAlpha(1f) }
                // The event carries whether the store is a manufacturer and the item's type for
                // tracking.
                viewModel.trackEvent(AnalyticsEvent.CORE_AVAILABLE_PRODUCT_PRESENTED, mapOf(
                                    "Manufacturers_Item" to auth.store.isManufacturer,
                                    "Item_Type" to auth.itemTypeForTrackingValue()))
            } else {
                // Stock text for the disabled button is taken from the view model's current item,
                // not from auth.
                val status =
                    NetworkUtils.getStockText(
                        activity,
                        ((viewModel.item.value as Item?)!!),
                        true
                    )
                binding {
                    btnPositive.setText(status)
                    btnPositive.setEnabled(false)
                    // Clearing the click listener along with setEnabled(false) leaves the button
                    // with no tap handler for an unavailable item.
                    btnPositive.setOnClickListener(null)
                }
                // For unavailable items the bottom bar and its shadow are made visible and a
                // layout listener is attached to the bar; the cover is dimmed to 0.4 alpha.
                binding {
                    bottomNav.viewTreeObserver.addOnGlobalLayoutListener(
                            ScrollToBottomLayoutListener(bottomNav, this),
                    )
                    bottomNavShadow.setVisibility(View.VISIBLE)
                    bottomNavLayout.setVisibility(View.VISIBLE)
                    coverImage.setAlpha(0.4f)
                }
            }

            loadImage(auth.information.coverPicture.currentUrl, binding { coverImage })
            binding { itemNameTopTv }.setText(NetworkUtils.getPrimaryLabel(activity, auth))

            binding { itemCount }.setText(
                String.format(
                        resources.getString(R.string.mnu_parcel_item_count),
                    (auth.information.manufacturerInformation?.productCount),
                )
            )

            val isLimitedEdition =
                auth.itemState == ItemState.INACTIVE_TODAY || auth.itemState == ItemState.SOLD_OUT
            // Destructures into the root view, used only for its context, and the status text
            // view.
            val manuItemStatus = binding { root to statusMnu }
            val v: View = manuItemStatus.component1()
            val status: TextView = manuItemStatus.component2()
            // INACTIVE_TODAY or SOLD_OUT give a gray badge with the stock text; every other state
            // gives a yellow badge with the limited edition string.
            if (isLimitedEdition) {
                status.setBackground(AppCompatResources.getDrawable(v.context, R.drawable.item_view_status_gray))
                status.setText(NetworkUtils.getStockText(v.context, auth, false))
            } else {
                status.setBackground(AppCompatResources.getDrawable(v.context, R.drawable.item_view_status_yellow_l_margin))
                status.setText(v.context.getString(R.string.mnu_limited_edition))
            }

            binding { itemDetailsNameTv }.setText(NetworkUtils.getPrimaryLabel(activity, auth))

            val displayPrice_ =
                androidx.databinding.PriceDistanceFormat.formatPrice(auth.information.displayPrice, 1)

            // The price text is darker (neutral_80) when the item is available and lighter
            // (neutral_60) otherwise.
            binding {
                tvPriceMnu.setText(displayPrice_)
                tvPriceMnu.setTextColor(
                    ContextCompat.getColor(
                        this@with,
                        if (isAvailable(auth)) R.color.neutral_80 else R.color.neutral_60
                    )
                )
            }

            binding {
                // The old price is shown only when displayValue exists and its minorUnits is
                // nonzero; a null value or one of 0 minor units hides the view instead.
                if (auth.information.displayValue != null &&
                        (auth.information.displayValue as Price).minorUnits != 0) {
                    tvOldPriceMnu.setText(androidx.databinding.PriceDistanceFormat.formatPrice(auth.information.displayValue, 1))
                    // OR-ing in the strike-through flag keeps whatever paint flags the view
                    // already has.
                    tvOldPriceMnu.setPaintFlags(binding { tvOldPriceMnu.paintFlags }
                            or Paint.STRIKE_THRU_TEXT_FLAG)
                } else tvOldPriceMnu.setVisibility(View.GONE)
            }

            binding { deliveryTime }.setText(
                String.format(
                        resources.getString(R.string.mnu_estimated_delivery_in),
                    (auth.information.manufacturerInformation?.estimatedDelivery),
                ),
            )

            // Spoken summary of the item for screen readers
            val viewCardAccessibilityText = (viewModel.item.value as Item?)?.let { listItem ->
                listItem.store.storeNameAndBranch
                    .plus("... ")
                    .plus(NetworkUtils.getPrimaryLabel(activity, listItem))
                    .plus("... ")
                    .plus(NetworkUtils.getStockText(activity, listItem, true))
                    .plus("... ")
                    .plus(
                        PickupTimeUtils.formatPickupInterval(
                            activity, listItem.pickupInterval, listItem.itemState, false
                        )
                    )
                    .plus("... ")
                    .plus(
                        String.format(
                            getString(R.string.voice_over_sale_price),
                            androidx.databinding.PriceDistanceFormat.formatPrice(listItem.information.displayPrice, 1)
                        )
                    )
                    .plus("... ")
                    .plus(
                        String.format(
                            getString(R.string.voice_over_regular_value),
                            androidx.databinding.PriceDistanceFormat.formatPrice(listItem.information.displayValue, 1)
                        )
                    )
                    .plus("... ")
                    .also { Logger.d("ItemViewPresenter builder: $it") }
            } ?: " "

            // The summary joins store name, label, stock text, pickup interval, sale price and
            // regular value with pauses, and is a single space when the view model holds no item.
            binding { mainContentLayout.setContentDescription(viewCardAccessibilityText) }

            binding { description.setText(auth.information.description) }
            auth.information.manufacturerInformation?.faqList?.forEachIndexed { n, faqItem ->
                sections.add(SectionBinding.inflate(layoutInflater))
                // Indexing by n assumes sections was empty before this loop.
                // Otherwise [n] would address an earlier binding.
                sections[n].subtitleText.setText(faqItem.question)
                // Each section's right layout toggles that section, given its index n and its FAQ
                // item.
                ViewExtensions.setOnClick(sections[n].rightLayout, FaqItemToggle(
                            n, activity, faqItem))
                // Every section starts collapsed before its root is added to faqItemLayout.
                collapseSection(n)
                binding.faqItemLayout.addView(sections[n].root)
            }
        }
    }
}
