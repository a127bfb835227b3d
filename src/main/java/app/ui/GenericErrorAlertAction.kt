/*
 * On click, shows a confirmation popup that offers to open settings. Its positive button runs
 * OpenAppSettingsAction, and no negative action is set. The error view's context goes through
 * f_2.b and is cast to Activity, so a non-Activity result throws ClassCastException before any
 * popup is built.
 */
package app.ui

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.f_2

class GenericErrorAlertAction(
    private val errorView : GenericErrorView,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = f_2.b(errorView.context) as Activity
        ConfirmPopupBuilder(activity).apply {
            setTitle(R.string.generic_error_view_alert_go_to_settings_title)
            setDescription(R.string.generic_error_view_alert_go_to_settings_description)

            setPositiveText(R.string.generic_error_view_alert_go_to_settings_positive_btn)
            setPositiveAction(OpenAppSettingsAction(errorView))

            setNegativeText(R.string.generic_error_view_alert_go_to_settings_negative_btn)

            allCaps = false
            build()
        }
    }
}
