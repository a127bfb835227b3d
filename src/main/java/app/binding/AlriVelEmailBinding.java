/*
 * Holds the root and five views of an email-entry form. The caller hands the views in rather than
 * the class finding them by id, so the caller decides which view fills which field. The
 * constructor only assigns and checks nothing for null.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of store_signup_email_view, the email step of the store sign-up.
 */
public final class AlriVelEmailBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final TextView description;
    public final EditText emailEditField;
    public final TextView title;
    public final TextView tvError;

    public AlriVelEmailBinding(ConstraintLayout root, Button button, TextView description, EditText emailEditField, TextView title, TextView tvError) {
        this.root = root;
        this.button = button;
        this.description = description;
        this.emailEditField = emailEditField;
        this.title = title;
        this.tvError = tvError;
    }
}
