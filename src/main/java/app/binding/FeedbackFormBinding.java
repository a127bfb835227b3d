/*
 * Holds the views of a feedback form: title, subtitle and message texts; positive, negative and
 * skip UserFeedbackButtons in an actions layout; a comment section with a label, counter, input
 * and error text; a confirm button; a progress container; and the CoordinatorLayout that surrounds
 * them. The abstract class has no logic beyond its constructor, which hands the root and binding
 * component to ViewDataBinding and stores each view as passed.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.ActionEditText;
import com.app.tgtg.customview.UserFeedbackButton;

public abstract class FeedbackFormBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;

    public final TextView titleText;
    public final TextView subtitleText;

    public final TextView messageText;

    public final LinearLayout actionsLayout;
    public final UserFeedbackButton skipButton;
    public final UserFeedbackButton positiveButton;
    public final UserFeedbackButton negativeButton;

    public final Button confirmButton;

    public final LinearLayout commentLayout;
    public final TextView commentLabel;
    public final TextView counterText;
    public final LinearLayout inputLayout;
    public final ActionEditText commentInput;
    public final TextView errorText;

    public final FrameLayout progressContainer;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Parameter order is not field order: positiveButton and negativeButton follow messageText,
     * and skipButton sits near the end after errorText, so check names when constructing.
     */
    public FeedbackFormBinding(Object _bindingComponent, View _root, Button confirmButton,
                                  LinearLayout actionsLayout,
                                  TextView titleText, TextView subtitleText, TextView messageText,
                                  UserFeedbackButton positiveButton, UserFeedbackButton negativeButton,
                                  LinearLayout commentLayout, TextView commentLabel,
                                  TextView counterText, LinearLayout inputLayout, ActionEditText commentInput,
                                  TextView errorText,
                                  UserFeedbackButton skipButton,
                                  FrameLayout progressContainer,
                                  CoordinatorLayout coordinatorLayout) {
        // Only the root and binding component go to ViewDataBinding; every view below is stored
        // without checks, so a null argument leaves a null field.
        super(0, _root, _bindingComponent);
        this.confirmButton = confirmButton;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.commentLayout = commentLayout;
        this.commentLabel = commentLabel;
        this.counterText = counterText;
        this.inputLayout = inputLayout;
        this.commentInput = commentInput;
        this.errorText = errorText;
        this.skipButton = skipButton;
        this.progressContainer = progressContainer;
        this.coordinatorLayout = coordinatorLayout;
    }
}
