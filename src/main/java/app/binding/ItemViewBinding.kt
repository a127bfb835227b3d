package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of order_status_module_view, the status card of an order. */
class ItemViewBinding(
    val viewBigOrderID: TextView,
    val viewBottomDivider: ImageView,
    val viewBtnCancel: TextView,
    val viewBtnNeedHelp: TextView,
    val viewCancelOrderHelpText: TextView,
    val viewCancelledInfoText: TextView,
    val viewCharityDocumentTxt: TextView,
    val viewCharityDocumentsContainer: ConstraintLayout,
    val viewCollectContainer: ConstraintLayout,
    val viewExtraInfoContainer: ConstraintLayout,
    val expandableContent: LinearLayout,
    val viewFoodSafetyBtn: TextView,
    val viewFoodSafetyContainer: ConstraintLayout,
    val viewImStatus: ImageView,
    val viewPackagingContainer: ConstraintLayout,
    val viewParentContainer: LinearLayout,
    val viewPriceContainer: LinearLayout,
    val viewStatus: CardView,
    val viewStoreAddress: TextView,
    val viewStoreInfoContainer: ConstraintLayout,
    val viewTvCollectDate: TextView,
    val viewTvCollectTime: TextView,
    val viewTvExtraInfo: TextView,
    val viewTvFoodSafety: TextView,
    val viewTvItemName: TextView,
    val viewTvOrderID: TextView,
    val viewTvPackaging: TextView,
    val viewTvQuantityLabel: TextView,
    val viewTvStatus: TextView,
    val viewTvStoreName: TextView,
    val viewUncollectedMessageContainer: ConstraintLayout,
    val titleView: TextView,
    val subtitleView: TextView,
    val readyView: TextView,
)
