/*
 * Plain holder for a dialog's root ConstraintLayout, confirm button, title and message texts,
 * input field and a nested ButtonHolder binding; it inflates nothing and only stores what the
 * caller passes.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputDialogBinding
{
	public final ConstraintLayout root;
	public final Button confirmButton;
	public final TextView titleText;
	public final EditText inputField;
	public final ButtonHolder contentBinding;
	public final TextView messageText;
	
	/**
	 * Stores each argument exactly as given, without checking any of them.
	 */
	public InputDialogBinding(final ConstraintLayout constraintLayout, final Button confirmButton, final TextView titleText, final EditText inputField, final ButtonHolder contentBinding, final TextView messageText) {
		this.root = constraintLayout;
		this.confirmButton = confirmButton;
		this.titleText = titleText;
		this.inputField = inputField;
		this.contentBinding = contentBinding;
		this.messageText = messageText;
	}
}
