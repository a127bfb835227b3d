package app.itemview.callbacks

import android.widget.Toast
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Called when store loading has ended. Shows a toast if it failed and navigates back or home.
 */
internal class StoreLoadErrorObserver(private val activity: ItemViewActivity) : (Boolean?) -> Unit {
    override fun invoke(isLoaded: Boolean?) {
        if (isLoaded != null) {
            // The toast shows only on failure, but both outcomes leave this screen.
            if (!isLoaded) {
                Toast.makeText(activity, activity.getString(R.string.item_view_error_on_load_store), Toast.LENGTH_SHORT).show()
            }
            // Skipped if the activity is already finishing, to avoid navigating twice.
            if (!activity.isFinishing) {
                // As task root, finishing would leave no screen behind, so home is opened instead.
                if (activity.isTaskRoot) {
                    Navigator.openHome(activity, false)
                } else {
                    activity.finish()
                }
            }
        }
    }
}
