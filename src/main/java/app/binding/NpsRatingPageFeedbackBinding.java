/*
 * Plain holder for the feedback step. bind takes the step's root, finds the submit button and the
 * feedback field by id, throws NullPointerException when either is absent, and only then casts the
 * root to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;

/**
 * View binding of nps_rating_page_feedback, the free-text step of the NPS page (included by nps_rating_page_base).
 */
public final class NpsRatingPageFeedbackBinding {
    public final ConstraintLayout rootLayout;
    public final Button btnSubmit;
    public final EditText etFeedback;

    public NpsRatingPageFeedbackBinding(ConstraintLayout rootLayout, Button btnSubmit, EditText etFeedback) {
        this.rootLayout = rootLayout;
        this.btnSubmit = btnSubmit;
        this.etFeedback = etFeedback;
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static NpsRatingPageFeedbackBinding bind(View rootView) {
        // findChildViewById searches below rootView, so these ids must be on descendants of the
        // root.
        Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSubmit);
        if (btnSubmit == null) {
            // getResourceName gives the full name in package:type/entry form, which is appended to
            // the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnSubmit)));
        }
        EditText etFeedback = (EditText) ViewBindings.findChildViewById(rootView, R.id.etFeedback);
        if (etFeedback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.etFeedback)));
        }
        // The cast comes after both lookups, so a missing child is reported before a root of the
        // wrong type; a non-ConstraintLayout root throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        return new NpsRatingPageFeedbackBinding(rootLayout, btnSubmit, etFeedback);
    }
}
