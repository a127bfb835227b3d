/*
 * Abstract base holding the views of a rating form: header texts and icons, several
 * ConstraintLayout cards, an NpsRatingView in a frame, ten option TextViews, and submit, skip and
 * footer labels. The single constructor copies each argument into the field of the same name and
 * passes obj, view and 0 up to ViewDataBinding. It does no lookup and inflates nothing, so every
 * view comes from whoever calls it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.nps_rating_view.NpsRatingView;

public abstract class RatingBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ImageView closeIcon;
    public final TextView footerLabel;
    public final ConstraintLayout bottomCard;
    public final ImageView logoIcon;
    public final ConstraintLayout footerCard;
    public final TextView skipLabel;
    public final ConstraintLayout extraCard;
    public final FrameLayout ratingFrame;
    public final LinearLayout actionsLayout;
    public final TextView commentLabel;
    public final TextView optionEight;
    public final TextView optionFive;
    public final TextView optionFour;
    public final TextView optionNine;
    public final TextView optionOne;
    public final TextView optionSeven;
    public final TextView optionSix;
    public final TextView optionTen;
    public final TextView optionThree;
    public final TextView optionTwo;
    public final LinearLayout optionsLayout;
    public final ConstraintLayout topCard;
    public final NpsRatingView npsRatingView;
    public final TextView questionText;
    public final LinearLayout ratingLayout;
    public final TextView subtitleText;
    public final TextView submitLabel;
    public final ImageView thumbIcon;
    public final TextView titleText;

    /**
     * Arguments are positional and mostly share types. titleText, subtitleText, questionText,
     * commentLabel, the options and the labels are all TextViews, so a swapped pair compiles and
     * binds the wrong widget.
     */
    public RatingBinding(Object obj, View view, TextView titleText, ImageView closeIcon, TextView subtitleText, ImageView logoIcon, ConstraintLayout topCard, ConstraintLayout bottomCard, TextView questionText, ImageView thumbIcon, LinearLayout ratingLayout, FrameLayout ratingFrame, NpsRatingView npsRatingView, TextView commentLabel, LinearLayout optionsLayout, LinearLayout actionsLayout, TextView optionOne, TextView optionTwo, TextView optionThree, TextView optionFour, TextView optionFive, TextView optionSix, TextView optionSeven, TextView optionEight, TextView optionNine, TextView optionTen, TextView submitLabel, TextView skipLabel, TextView footerLabel, ConstraintLayout footerCard, ConstraintLayout extraCard) {
        super(0, view, obj);
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.subtitleText = subtitleText;
        this.logoIcon = logoIcon;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.questionText = questionText;
        this.thumbIcon = thumbIcon;
        this.ratingLayout = ratingLayout;
        this.ratingFrame = ratingFrame;
        this.npsRatingView = npsRatingView;
        this.commentLabel = commentLabel;
        this.optionsLayout = optionsLayout;
        this.actionsLayout = actionsLayout;
        // optionOne through optionTen follow actionsLayout in the argument list and are stored in
        // that order.
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.optionSeven = optionSeven;
        this.optionEight = optionEight;
        this.optionNine = optionNine;
        this.optionTen = optionTen;
        // submitLabel, skipLabel, footerLabel, footerCard and extraCard close the argument list in
        // that order.
        this.submitLabel = submitLabel;
        this.skipLabel = skipLabel;
        this.footerLabel = footerLabel;
        this.footerCard = footerCard;
        this.extraCard = extraCard;
    }
}
