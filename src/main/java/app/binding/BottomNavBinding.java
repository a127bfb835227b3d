/*
 * Finds and keeps the views of a bottom navigation bar: its layout, an icon, a shadow image and
 * two text views for a total label and a number. bind looks up each required id under a given root
 * in a fixed order. It builds the binding only when every lookup succeeds, and otherwise throws,
 * naming the first id it could not find. Each field is public final and is set once by either
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;

/**
 * View binding for bottom navigation bar.
 */
public final class BottomNavBinding {
    /**
     * Typed as View so both constructors can store their own kind: an AppCompatImageView from the
     * first, a LinearLayout from the second and from bind.
     */
    public final View bottomNavLayout;

    public final ImageView ivIcon;

    public final ImageView bottomNavShadow;

    public final TextView tvTotal;

    public final TextView tvTotalNumber;

    public BottomNavBinding(
        ImageView bottomNavShadow,
        ImageView ivIcon,
        ImageView otherImage,
        AppCompatImageView bottomNavLayout,
        TextView tvTotal,
        TextView tvTotalNumber
    ) {
        this.bottomNavShadow = bottomNavShadow;
        this.ivIcon = ivIcon;
        this.bottomNavLayout = bottomNavLayout;
        this.tvTotal = tvTotal;
        this.tvTotalNumber = tvTotalNumber;
    }

    public BottomNavBinding(
        LinearLayout bottomNavLayout,
        ImageView bottomNavShadow,
        ConstraintLayout root,
        ImageView ivIcon,
        TextView tvTotal,
        TextView tvTotalNumber
    ) {
        this.bottomNavLayout = bottomNavLayout;
        this.ivIcon = ivIcon;
        this.bottomNavShadow = bottomNavShadow;
        this.tvTotal = tvTotal;
        this.tvTotalNumber = tvTotalNumber;
    }

    public static BottomNavBinding bind(View rootView) {
        // id always holds the id most recently looked up, so when a lookup returns null the throw
        // at the end reports exactly that id. For example, if ivIcon is missing, tvTotal is never
        // searched and the message names ivIcon.
        int id = R.id.bottomNavLayout;
        LinearLayout bottomNavLayout =
            (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bottomNavLayout);

        if (bottomNavLayout != null) {
            id = R.id.bottomNavShadow;
            ImageView bottomNavShadow =
                (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bottomNavShadow);
            if (bottomNavShadow != null) {
                // The root itself is cast, not looked up, so a root that is not a ConstraintLayout
                // throws ClassCastException here instead of the missing-view error.
                ConstraintLayout root = (ConstraintLayout) rootView;

                id = R.id.ivIcon;
                ImageView ivIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivIcon);
                if (ivIcon != null) {
                    id = R.id.tvTotal;
                    TextView tvTotal = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTotal);
                    if (tvTotal != null) {
                        id = R.id.tvTotalNumber;
                        TextView tvTotalNumber =
                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTotalNumber);
                        if (tvTotalNumber != null) {
                            return new BottomNavBinding(
                                bottomNavLayout, bottomNavShadow, root,
                                ivIcon, tvTotal, tvTotalNumber
                            );
                        }
                    }
                }
            }
        }

        // Reached only after some lookup returned null; getResourceName turns the saved id into
        // its full resource name, of the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
