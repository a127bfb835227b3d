package app.ui.callbacks3

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.app.tgtg.R

/**
 * The popup that answers a refund choice. Its button closes it and then runs [action] (the
 * screen's next step).
 */
class DismissablePopup(private val activity: Activity) {

    var action: Runnable? = null

    /** What runs once the popup has closed. */
    val pendingAction: Runnable?
        get() = action

    val dismissRunnable: Runnable?
        get() = action

    private var popup: PopupWindow? = null

    /** 3 tells that the refund to the original payment is on its way; any other count that it was declined. */
    fun show(numberRefunds: Int) {
        val view = LayoutInflater.from(activity).inflate(R.layout.confirm_popup, null)
        view.findViewById<TextView>(R.id.tvTitle).setText(
            if (numberRefunds == 3) R.string.auto_refund_popup_refund_title else R.string.auto_refund_popup_refused_title
        )
        view.findViewById<TextView>(R.id.tvDescription).setText(
            if (numberRefunds == 3) R.string.auto_refund_popup_refund_description else R.string.auto_refund_popup_refused_description
        )
        view.findViewById<Button>(R.id.btnPositive).apply {
            setText(R.string.auto_refund_popup_button)
            setOnClickListener(PopupDelayedDismissListener(this@DismissablePopup))
        }
        view.findViewById<View>(R.id.btnNegative).visibility = View.GONE
        dismiss()
        popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isFocusable = true
            showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
