/*
 * Confirm button for the pickup-code popup. It validates the entered code, shows the shared error
 * TextView if the code is too short, and otherwise stores it and starts collection.
 */
package app.orders.ui

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.app.tgtg.activities.orderview.OrderActivity
import kotlin.jvm.internal.Ref

internal class PopupConfirmClickListener(
    private val editTextRef: Ref.ObjectRef<EditText>,
    private val errorTextRef: Ref.ObjectRef<TextView>,
    private val activity: OrderActivity,
    private val window: PopupWindow
) : (View) -> Unit {
    /**
     * Проверка кода: при длине меньше 3 показывает ошибку, иначе сохраняет код в viewModel.pickupCode,
     * вызывает startCollection() и закрывает окно.
     */
    override fun invoke(view: View) {
        // For example, "12" (length 2) shows the error and keeps the popup open, while "123"
        // proceeds.
        if (editTextRef.element.length() < 3) {
            errorTextRef.element.visibility = View.VISIBLE
        } else {
            // The code is stored before startCollection() runs, so that call can read the new
            // value.
            activity.viewModel.pickupCode = editTextRef.element.text.toString()
            activity.startCollection()
            window.dismiss()
        }
    }
}
