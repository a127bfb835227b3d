package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.R;

/**
 * Base for a card row with a title, three images, a favorite icon and seven labels.
 */
public abstract class CardItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final LinearLayout actionLayout;
    public final CardView card;
    public final View divider;
    public final FavoriteIconView favoriteIcon;
    public final LinearLayout contentLayout;
    public final ImageView firstImage;
    public final TextView labelFive;
    public final TextView labelFour;
    public final TextView labelOne;
    public final TextView labelSeven;
    public final TextView labelSix;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final View separator;
    public final ImageView secondImage;
    public final TextView secondaryText;
    public final ImageView thirdImage;
    public final TextView primaryText;
    public final TextView titleText;

    /**
     * The argument order differs from field order: title, divider, favorite, content layout, card,
     * secondary text, primary text, three images, separator, action layout, then labels one to
     * seven. Subclasses must pass views in this argument order.
     */
    public CardItemBinding(Object obj, View view, TextView titleText, View divider, FavoriteIconView favoriteIcon, LinearLayout contentLayout, CardView card, TextView secondaryText, TextView primaryText, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View separator, LinearLayout actionLayout, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven) {
        super(0, view, obj);
        this.titleText = titleText;
        this.divider = divider;
        this.favoriteIcon = favoriteIcon;
        this.contentLayout = contentLayout;
        this.card = card;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.separator = separator;
        this.actionLayout = actionLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

    public static CardItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_nearby_item, null, false);
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_nearby_item, parent, attachToParent);
    }
}
