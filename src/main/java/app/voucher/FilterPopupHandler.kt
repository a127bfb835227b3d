/*
 * Builds and shows a centered popup explaining where the activity's current voucher applies, and
 * does nothing while the voucher details are null. The terms line names the voucher's country. The
 * store list section appears only for a filtered voucher and shows the stores already held on the
 * activity, so it is empty if they have not loaded.
 */
package app.voucher

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.auth3.NetworkUtils
import app.orders.ui2.PopupDismissListener
import app.text.TextStyler
import app.ui.MaxHeightLinearLayout
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import java.util.Locale

class FilterPopupHandler(
    private val activity: VoucherDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.voucherDetails?.let { voucherDetails ->
            val isFilteredVoucher = voucherDetails.filterType != FilterType.NONE
            // A locale with no language and only the country id yields the country's name in the
            // default locale.
            val region = Locale("", voucherDetails.countryId).displayCountry
            val title = voucherDetails.filterType.filterString
            val filteredStores = activity.filteredStores ?: emptyArray()

            val root = MaxHeightLinearLayout(activity)

            // Calculate max available width and height
            val size = Point()
            activity.windowManager.defaultDisplay.getSize(size)
            val displayWidth = size.x
            val displayHeight = size.y
            // Width leaves a 32 dp margin and never exceeds 400 dp: a 360 dp wide screen gives 328
            // dp, and a 600 dp one is capped at 400 dp.
            var width = displayWidth - NetworkUtils.dpToPx(32)
            val height = displayHeight - NetworkUtils.dpToPx(32)
            if (width > NetworkUtils.dpToPx(400)) {
                width = NetworkUtils.dpToPx(400)
            }

            View.inflate(root.context, R.layout.voucher_detail_popup, root)
            // The height limit is the screen height less the same 32 dp margin.
            root.maxHeight = height
            // Height wraps the content; the last argument makes the popup focusable.
            val popupWindow = PopupWindow(root, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            root.findViewById<ImageView>(R.id.ivClose).setOnClickListener(PopupDismissListener(popupWindow, 1))
            root.findViewById<TextView>(R.id.tvTerms).text = activity.resources.getString(R.string.voucher_details_region_filtered, region)
            if (isFilteredVoucher) {
                root.findViewById<TextView>(R.id.tvStoreListTitle).setText(title)
                for (store in filteredStores) {
                    root.findViewById<LinearLayout>(R.id.llStoreList).addView(
                        TextView(activity).apply {
                            text = store.name
                            TextStyler.setTextAppearance(this, R.style.Body1_Black)
                        }
                    )
                }
            } else {
                root.findViewById<TextView>(R.id.tvStoreListTitle).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.llStoreList).visibility = View.GONE
            }
            // The popup is centered over the activity's root layout with no offset.
            popupWindow.showAtLocation(activity.binding.rootLayout, Gravity.CENTER, 0, 0)
            NetworkUtils.onPopupShown(popupWindow)
        }
    }
}
