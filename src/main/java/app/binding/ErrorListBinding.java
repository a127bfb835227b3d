package app.binding;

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
import com.app.tgtg.customview.GenericErrorView;

/**
 * Holds the views of the error list layout. Nothing is bound from data, so callers fill and show
 * these views directly.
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

    /**
     * Parameter names do not match the view types: linearLayout is the GenericErrorView and
     * imageView is the Lottie animation. Assignment goes by position, so views must be passed in
     * field order.
     */
    public ErrorListBinding(ConstraintLayout constraintLayout, LottieAnimationView imageView, Button appCompatButton, CardView materialCardView,
                            TextView textViewBold, ScrollView scrollView, GenericErrorView linearLayout, LinearLayout linearLayout2,
                            LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView2, ImageButton imageButton,
                            LinearLayout linearLayout5, TextView textView, TextView textView2, TextView textView3, TextView textView4, RecyclerView recyclerView2) {
        this.rootLayout = constraintLayout;
        this.animationView = imageView;
        this.actionButton = appCompatButton;
        this.cardView = materialCardView;
        this.titleText = textViewBold;
        this.scrollView = scrollView;
        this.errorView = linearLayout;
        this.headerLayout = linearLayout2;
        this.contentLayout = linearLayout3;
        this.footerLayout = linearLayout4;
        this.iconImage = imageView2;
        this.closeButton = imageButton;
        this.buttonLayout = linearLayout5;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.tertiaryText = textView3;
        this.captionText = textView4;
        this.itemList = recyclerView2;
    }
}
