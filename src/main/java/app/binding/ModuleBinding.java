package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of discover_rating, the card that asks to rate a collected order.
 */
public abstract class ModuleBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final ImageView closeBtn;
    public final TextView titleText;
    public final TextView storeNameText;
    public final TextView collectedOnText;
    public final LinearLayout fadeOutGroup;
    public final TextView questionText;
    public final ImageView starOne;
    public final ImageView starTwo;
    public final ImageView starThree;
    public final ImageView starFour;
    public final ImageView starFive;
    public final LinearLayout negativeFeedbackLayout;
    public final Button btnNegative;
    public final Button btnSubmit;
    public final LinearLayout wouldBuyAgainLayout;
    public final TextView wouldBuyAgainYes;
    public final TextView wouldBuyAgainNo;
    public final ImageView fadeInImage;
    public final LinearLayout fadeInGroup;

    public ModuleBinding(Object bindingComponent, View view, ConstraintLayout contentLayout, ImageView closeBtn, TextView titleText, TextView storeNameText, TextView collectedOnText, LinearLayout fadeOutGroup, TextView questionText, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive, LinearLayout negativeFeedbackLayout, Button btnNegative, Button btnSubmit, LinearLayout wouldBuyAgainLayout, TextView wouldBuyAgainYes, TextView wouldBuyAgainNo, ImageView fadeInImage, LinearLayout fadeInGroup) {
        super(0, view, bindingComponent);
        this.contentLayout = contentLayout;
        this.closeBtn = closeBtn;
        this.titleText = titleText;
        this.storeNameText = storeNameText;
        this.collectedOnText = collectedOnText;
        this.fadeOutGroup = fadeOutGroup;
        this.questionText = questionText;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;
        this.negativeFeedbackLayout = negativeFeedbackLayout;
        this.btnNegative = btnNegative;
        this.btnSubmit = btnSubmit;
        this.wouldBuyAgainLayout = wouldBuyAgainLayout;
        this.wouldBuyAgainYes = wouldBuyAgainYes;
        this.wouldBuyAgainNo = wouldBuyAgainNo;
        this.fadeInImage = fadeInImage;
        this.fadeInGroup = fadeInGroup;
    }

    public static ModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_rating, parent, attachToParent);
    }
}
