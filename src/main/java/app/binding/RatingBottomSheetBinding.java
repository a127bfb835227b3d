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

/** The views of the order rating sheet: its title, the row of stars and the submit button. */
public final class RatingBottomSheetBinding {
    public final CoordinatorLayout root;
    public final NestedScrollView scrollContainer;
    public final LinearLayout contentContainer;
    public final TextView title;
    public final LinearLayout starsRow;
    public final Button submitButton;

    private RatingBottomSheetBinding(CoordinatorLayout root) {
        this.root = root;
        this.scrollContainer = root.findViewById(R.id.scrollContainer);
        this.contentContainer = root.findViewById(R.id.contentContainer);
        this.title = root.findViewById(R.id.title);
        this.starsRow = root.findViewById(R.id.starsRow);
        this.submitButton = root.findViewById(R.id.submitButton);
    }

    public static RatingBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rating_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RatingBottomSheetBinding((CoordinatorLayout) root);
    }
}
