package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ToolbarViewBinding
import com.app.tgtg.customview.TGTGLoadingView

/** View binding of charity_document_view, the charity documents screen. */
class CharityDocumentViewBinding(
    val root: ConstraintLayout,
    val documentImage: ImageView,
    val loadingAnimation: TGTGLoadingView,
    val toolbar: ToolbarViewBinding,
)
