package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.customview.LargeIconButton;


/**
 * Both constructors fill the same four fields with different widget types. tertiaryView is typed
 * Object because one form passes a ButtonHolder (the toolbar) and the other a LargeIconButton.
 */
public final class ActionBinding {
    public final View primaryView;
    public final View secondaryView;
    public final Object tertiaryView;
    public final TextView quaternaryView;

    public ActionBinding(ConstraintLayout constraintLayout, Button primaryView, EditText secondaryView, ButtonHolder tertiaryView, TextView quaternaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
    }

    /**
     * With this form, callers must cast primaryView and secondaryView back to ImageView and
     * LargeIconButton, since the fields only keep View.
     */
    public ActionBinding(ConstraintLayout constraintLayout, ImageView primaryView, LargeIconButton secondaryView, LargeIconButton tertiaryView, TextView quaternaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
    }
}
