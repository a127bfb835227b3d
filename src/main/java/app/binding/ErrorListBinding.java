/*
 * Inflates one fixed layout whose root must be a ConstraintLayout and resolves its nineteen child
 * views once, by id, into public final fields. Callers get an instance only through inflate, then
 * reach the views through the fields and attach getRoot() to their own hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.customview.GenericErrorView;

/**
 * Holds the views of the invite-friends layout (invite_friends_activity.xml). Nothing is bound
 * from data, so callers fill and show these views directly.
 */
public final class ErrorListBinding {
    public final ConstraintLayout rootLayout;
    public final LottieAnimationView animationView;
    public final Button actionButton;
    public final CardView cardView;
    public final TextView titleText;
    public final ScrollView scrollView;
    public final GenericErrorView errorView;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final ImageView iconImage;
    public final ImageButton closeButton;
    public final LinearLayout buttonLayout;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView captionText;
    public final RecyclerView itemList;
    public final LinearLayout faqHiddenView;
    public final ImageView ivArrow;

    /**
     * Private so the root always comes from inflate. Each lookup uses findViewById on the root,
     * which yields null for an id absent from the inflated layout. A view of a different class
     * than its field throws ClassCastException here, during construction.
     */
    private ErrorListBinding(ConstraintLayout root) {
        rootLayout = root;
        animationView = root.findViewById(R.id.animationView);
        actionButton = root.findViewById(R.id.actionButton);
        cardView = root.findViewById(R.id.cardView);
        titleText = root.findViewById(R.id.titleText);
        scrollView = root.findViewById(R.id.scrollView);
        errorView = root.findViewById(R.id.errorView);
        headerLayout = root.findViewById(R.id.headerLayout);
        contentLayout = root.findViewById(R.id.contentLayout);
        footerLayout = root.findViewById(R.id.footerLayout);
        iconImage = root.findViewById(R.id.iconImage);
        closeButton = root.findViewById(R.id.closeButton);
        buttonLayout = root.findViewById(R.id.buttonLayout);
        primaryText = root.findViewById(R.id.primaryText);
        secondaryText = root.findViewById(R.id.secondaryText);
        tertiaryText = root.findViewById(R.id.tertiaryText);
        captionText = root.findViewById(R.id.captionText);
        itemList = root.findViewById(R.id.itemList);
        faqHiddenView = root.findViewById(R.id.faqHiddenView);
        ivArrow = root.findViewById(R.id.ivArrow);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent and attachToParent false. The caller must add the returned root
     * to a container itself, and the root's XML layout parameters take effect only once it has a
     * parent. The cast throws if the layout's root is not a ConstraintLayout.
     */
    public static ErrorListBinding inflate(LayoutInflater inflater) {
        return new ErrorListBinding((ConstraintLayout) inflater.inflate(R.layout.invite_friends_activity, null, false));
    }
}
