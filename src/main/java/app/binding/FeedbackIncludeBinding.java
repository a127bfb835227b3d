package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of store_signup_name_view, the name step of the store sign-up; step is the sign-up step it shows.
 */
public final class FeedbackIncludeBinding {
    public final ConstraintLayout root;
    public final Button btnNext;
    public final EditText nameEditField;
    public final TextView title;
    public final int step;

    public FeedbackIncludeBinding(ConstraintLayout root, Button btnNext, EditText nameEditField, TextView title, int step) {
        this.root = root;
        this.btnNext = btnNext;
        this.nameEditField = nameEditField;
        this.title = title;
        this.step = step;
    }
}
