package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error with one button that closes it. Its arguments hold string resource ids under "title",
 * "message" and, optionally, "button_text" (OK when absent).
 */
class ErrorDialog : DialogFragment() {

    /** Implemented by the screens that host this dialog. */
    interface Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        args.getInt("title").takeIf { it != 0 }?.let { builder.setTitle(it) }
        args.getInt("message").takeIf { it != 0 }?.let { builder.setMessage(it) }
        val buttonText = args.getInt("button_text").takeIf { it != 0 } ?: android.R.string.ok
        builder.setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }
}
