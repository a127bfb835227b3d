/*
 * Inflates the rating sheet layout and finds each view it needs by id once, in the private
 * constructor. Callers then use the final fields. inflate() is the only way to get an instance,
 * and it decides whether the root is added to the parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.app.tgtg.R;

/**
 * The views of the order rating sheet: the summary of the overall score, the titles and row of
 * stars of the food and service steps, the list of reasons and the buttons of each step.
 */
public final class RatingBottomSheetBinding {
    public final CoordinatorLayout root;
    public final NestedScrollView scrollContainer;
    public final LinearLayout contentContainer;
    public final TextView title;
    public final LinearLayout ratingSummary;
    public final TextView bagContentsView;
    public final TextView serviceRatingTitle;
    public final LinearLayout starsRow;
    public final LinearLayout serviceReasonsView;
    public final Button nextButton;
    public final Button btnPositive;
    public final Button singleButton;
    public final Button submitButton;

    /**
     * Each lookup returns null if the id is missing from the layout. If a view of another type
     * carries that id, the assignment throws ClassCastException.
     */
    private RatingBottomSheetBinding(CoordinatorLayout root) {
        this.root = root;
        this.scrollContainer = root.findViewById(R.id.scrollContainer);
        this.contentContainer = root.findViewById(R.id.contentContainer);
        this.title = root.findViewById(R.id.title);
        this.ratingSummary = root.findViewById(R.id.ratingSummary);
        this.bagContentsView = root.findViewById(R.id.bagContentsView);
        this.serviceRatingTitle = root.findViewById(R.id.serviceRatingTitle);
        this.starsRow = root.findViewById(R.id.starsRow);
        this.serviceReasonsView = root.findViewById(R.id.serviceReasonsView);
        this.nextButton = root.findViewById(R.id.nextButton);
        this.btnPositive = root.findViewById(R.id.btnPositive);
        this.singleButton = root.findViewById(R.id.singleButton);
        this.submitButton = root.findViewById(R.id.submitButton);
    }

    public static RatingBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for its layout params; attaching is done by hand below, after
        // inflation.
        View root = inflater.inflate(R.layout.rating_bottom_sheet, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root element must be a CoordinatorLayout for this cast to succeed.
        return new RatingBottomSheetBinding((CoordinatorLayout) root);
    }
}
