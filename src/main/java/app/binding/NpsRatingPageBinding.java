package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of nps_rating_page_base, one page of the NPS questionnaire: the rating scale, the
 * feedback step and the thank-you step share the container, and one of them shows at a time.
 */
public abstract class NpsRatingPageBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final FrameLayout container;
    public final NpsRatingPageFeedbackBinding feedbackInclude;
    public final ImageView ivClose;
    public final NpsRatingPageRatingBinding ratingInclude;
    public final SimpleLayoutBinding thanksInclude;
    public final TextView tvItemName;

    public NpsRatingPageBinding(Object bindingComponent, View view, ImageView backButton, FrameLayout container,
            NpsRatingPageFeedbackBinding feedbackInclude, ImageView ivClose, NpsRatingPageRatingBinding ratingInclude,
            SimpleLayoutBinding thanksInclude, TextView tvItemName) {
        // Local fields 0 and 1 are the two included data bindings.
        super(2, view, bindingComponent);
        this.backButton = backButton;
        this.container = container;
        this.feedbackInclude = feedbackInclude;
        this.ivClose = ivClose;
        this.ratingInclude = ratingInclude;
        this.thanksInclude = thanksInclude;
        this.tvItemName = tvItemName;
    }
}
