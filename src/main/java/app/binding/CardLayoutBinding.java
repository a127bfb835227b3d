/*
 * Holds the views of one inflated card layout for direct access, and builds that holder from a
 * layout resource. The static inflate method inflates R.layout.card_layout, adds the result to the
 * parent only when asked, and passes the root to a private subclass. That subclass finds each
 * child by id and hands all sixteen views to the abstract constructor. It gives the four
 * overridden binding hooks empty bodies or a constant false result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class CardLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final CardView cardView;

    public final ImageView iconImage;

    public final TextView labelText;

    public final ImageView thumbnailImage;

    public final LinearLayout contentLayout;

    public final RelativeLayout rootLayout;

    public final TextView badgeText;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final ImageView arrowIcon;

    public final ImageView starIcon;

    public final ImageView closeIcon;

    public final TextView subtitleText;

    public final TextView footerText;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Stores each view exactly as given, with no null check, so a view absent from the layout
     * leaves its field null; view and obj go to the superclass together with a zero.
     */
    public CardLayoutBinding(
            final Object obj,
            final View view,
            final TextView primaryText,
            final TextView secondaryText,
            final CardView cardView,
            final ImageView iconImage,
            final TextView labelText,
            final ImageView thumbnailImage,
            final LinearLayout contentLayout,
            final RelativeLayout rootLayout,
            final TextView badgeText,
            final ImageView leftIcon,
            final ImageView rightIcon,
            final ImageView arrowIcon,
            final ImageView starIcon,
            final ImageView closeIcon,
            final TextView subtitleText,
            final TextView footerText)
    {
        super(0, view, obj);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.thumbnailImage = thumbnailImage;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.badgeText = badgeText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.arrowIcon = arrowIcon;
        this.starIcon = starIcon;
        this.closeIcon = closeIcon;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /** Inflates card_layout (the order history row) and binds its views. */
    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, while
        // a non-null parent still supplies layout parameters; the root is added by hand
        // afterwards, so parent must be non-null whenever attachToParent is true or addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new Bound(root);
    }

    /**
     * Looks each id up under the given root with findViewById, which yields null for an id the
     * layout lacks, and passes a null component to the superclass.
     */
    private static final class Bound extends CardLayoutBinding {
        Bound(View root) {
            super(null, root,
                    root.findViewById(R.id.primaryText), root.findViewById(R.id.secondaryText),
                    root.findViewById(R.id.cardView), root.findViewById(R.id.iconImage),
                    root.findViewById(R.id.labelText), root.findViewById(R.id.thumbnailImage),
                    root.findViewById(R.id.contentLayout), root.findViewById(R.id.rootLayout),
                    root.findViewById(R.id.badgeText), root.findViewById(R.id.leftIcon),
                    root.findViewById(R.id.rightIcon), root.findViewById(R.id.arrowIcon),
                    root.findViewById(R.id.starIcon), root.findViewById(R.id.closeIcon),
                    root.findViewById(R.id.subtitleText), root.findViewById(R.id.footerText));
        }

        @Override
        public void O() {
        }

        /**
         * Returns false unconditionally.
         */
        @Override
        public boolean R() {
            return false;
        }

        @Override
        public void T() {
        }

        /**
         * Ignores all three arguments and returns false for every field id.
         */
        @Override
        public boolean W(int localFieldId, int fieldId, Object object) {
            return false;
        }
    }
}
