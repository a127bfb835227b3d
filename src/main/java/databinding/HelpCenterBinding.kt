package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** View binding of helpcenter_container, the help centre's host screen. */
class HelpCenterBinding(
    val root: ConstraintLayout,
    val navHostFragmentContainer: FragmentContainerView,
    val toolbar: ToolbarBinding,
)
