package app.itemview

import android.app.Activity
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.navigation.Navigator
import app.auth3.NetworkUtils
import app.ui.ErrorPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.f_2
import mn.f0_2

/*
* Shows allergens info depending if it is a manufacturer item or not
* */
class AllergensClickHandler(
    private val activity: ItemViewActivity,
    val item: Item,
    val view: DescriptionModuleView
) : (View) -> Unit {
    override fun invoke(clicked: View) {
        activity.run()

        // Manufacturer items open an external food info page. Other items show a popup built from
        // the item's allergen data.
        if (item.store.isManufacturer) {
            val context = view.context
            if (NetworkUtils.hasInternetAccess(context)) {
                val foodInfoUrl = view.item?.information?.manufacturerInformation?.foodInfoUrl
                // isValidUrl is false for a null URL. With no valid URL, nothing opens and nothing
                // is tracked.
                if (URLUtil.isValidUrl(foodInfoUrl)) {
                    Navigator.openWebView(
                        view.context as Activity,
                        "allergensManufacturer",
                        foodInfoUrl,
                        R.string.item_view_description_tab_text,
                        true
                    )

                    // Tracked only after the web view has been opened.
                    view.onTrackEvent?.invoke(
                        AnalyticsEvent.SCREEN_MANUFACTURERS_ALLERGENS, f0_2.p0(
                            "Source" to "Buy_Parcel_Popup",
                            "Item_Id" to view.item?.information?.itemId,
                            "Store_Id" to view.item?.store?.store_id
                        )
                    )
                }
            } else {
                Toast.makeText(
                    view.context,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // If no Activity is obtained here, no popup is built or shown.
            val popupActivity = f_2.b(view.context) as Activity?
            val url = view.item?.information?.allergensInfo?.url
            val description = view.item?.information?.allergensInfo?.description
            // The default title is used only when the title is null, not when it is empty.
            val title = view.item?.information?.allergensInfo?.title
                ?: view.context.getString(R.string.allergens_popup_title)
            // Text priority: a non-empty description, then the plain text when there is no URL,
            // then the template with the URL wrapped in anchor tags.
            val text: String? = if (!description.isNullOrEmpty()) view.item?.information?.allergensInfo?.description
            else {
                if (url.isNullOrEmpty()) {
                    view.resources.getString(R.string.allergens_popup_text_v2)
                } else {
                    val template = view.resources.getString(R.string.allergens_popup_text_with_url)
                    String.format(template, "<a href='$url'>", "</a>")
                }
            }
            popupActivity?.let {
                ErrorPopupBuilder(it).apply {
                    this.title = title
                    animationFile = "star.json"
                    // Links are enabled only when a URL exists, so the anchor text can be clicked.
                    linkifyDescription = url.isNullOrEmpty().not()
                    this.description = text
                    setPositiveText(R.string.allergens_popup_positive_button)
                }.build()
            }
        }
    }
}
