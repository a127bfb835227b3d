package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/** View binding of the toolbar inside helpcenter_container: a back button and a title. */
class ToolbarBinding(
    val root: LinearLayout,
    val ivToolbarBack: ImageButton,
    val tvToolbarTitle: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ToolbarBinding(
            view as LinearLayout,
            view.findViewById(R.id.ivToolbarBack),
            view.findViewById(R.id.tvToolbarTitle),
        )
    }
}
