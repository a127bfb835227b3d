package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of item_view_description that DescriptionModuleView keeps: the description text, its
 * clickable container and the read-more chevron that unfold it, the allergens button and the tag
 * rows.
 */
class DescriptionBinding(
    val allergensBtn: RelativeLayout,
    val descriptionText: TextView,
    val root: RelativeLayout,
    val genericDescriptionLayout: LinearLayout,
    val genericManufacturerDescriptionLayout: TextView,
    val descriptionContainer: RelativeLayout,
    val readMore: ImageView,
    val typeLayout: LinearLayout,
    val view1: View
)
