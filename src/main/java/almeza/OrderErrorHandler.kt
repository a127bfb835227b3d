package almeza

import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity

/** A failed load of the delivery order: the loading popup goes and the user is told. */
class OrderErrorHandler(private val activity: AlmeZaActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        activity.getLoadingPopup().hide()
        Toast.makeText(activity, activity.getString(R.string.generic_err_undefined_error), Toast.LENGTH_LONG).show()
    }
}
