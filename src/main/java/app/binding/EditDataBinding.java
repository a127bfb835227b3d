/*
 * Finds the views of the edit_data layout once, at construction, and keeps them in public fields.
 * inflate builds the layout with no parent and passes its LinearLayout root to the private
 * constructor, which looks up each view by id. The clear button is searched for inside the input
 * row only. An id missing from the layout leaves its field null, except inputRow, whose absence
 * makes the InputRow constructor throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tgtg.R;

/** View binding of edit_data.xml, the screen that edits one field of the profile. */
public final class EditDataBinding {
    public final LinearLayout root;
    public final ImageButton backButton;
    public final TextView tvTitle;
    public final Button submitButton;
    public final TextView errorText;
    /**
     * Wraps the row view, so its clear button is reached as inputRow.clearButton.
     */
    public final InputRow inputRow;
    public final EditText phoneCodeInput;
    public final EditText emailInput;
    public final Button deletePhoneBtn;
    public final LinearLayout verifyEmailLayout;
    public final TextView verifyEmailDescription;
    public final Button sendVerificationBtn;
    public final Button cancelEmailBtn;
    public final FrameLayout countryContainer;
    public final ListView countryList;
    public final View loadingAnchor;

    /** The row holding the input and its clear button. */
    public static final class InputRow {
        public final LinearLayout root;
        public final ImageButton clearButton;

        InputRow(LinearLayout root) {
            this.root = root;
            // Searched within this row and its children only, so a view with this id elsewhere in
            // the layout is not picked up.
            this.clearButton = root.findViewById(R.id.clearButton);
        }
    }

    private EditDataBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        tvTitle = root.findViewById(R.id.tvTitle);
        submitButton = root.findViewById(R.id.submitButton);
        errorText = root.findViewById(R.id.errorText);
        // If findViewById returns null here, the InputRow constructor fails with
        // NullPointerException on root.findViewById.
        inputRow = new InputRow(root.findViewById(R.id.inputRow));
        phoneCodeInput = root.findViewById(R.id.phoneCodeInput);
        emailInput = root.findViewById(R.id.emailInput);
        deletePhoneBtn = root.findViewById(R.id.deletePhoneBtn);
        verifyEmailLayout = root.findViewById(R.id.verifyEmailLayout);
        verifyEmailDescription = root.findViewById(R.id.verifyEmailDescription);
        sendVerificationBtn = root.findViewById(R.id.sendVerificationBtn);
        cancelEmailBtn = root.findViewById(R.id.cancelEmailBtn);
        countryContainer = root.findViewById(R.id.countryContainer);
        countryList = root.findViewById(R.id.countryList);
        loadingAnchor = root.findViewById(R.id.loadingAnchor);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static EditDataBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container; the cast throws
        // ClassCastException if the layout root is not a LinearLayout.
        return new EditDataBinding((LinearLayout) inflater.inflate(R.layout.edit_data, null, false));
    }
}
