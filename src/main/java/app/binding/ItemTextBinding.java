/*
 * Holds a title text and one content view. The two constructors differ only in whether the content
 * view passed is a TextView or a ConstraintLayout; either way it is stored in contentView as a
 * plain View.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemTextBinding {

    public final TextView titleText;

    public final View contentView;

    public ItemTextBinding(ImageView rowLayout, TextView titleTextView, TextView dividerView) {
        this.titleText = titleTextView;
        this.contentView = dividerView;
    }

    public ItemTextBinding(ImageView imageView, TextView titleTextView, ConstraintLayout parentLayout) {
        this.titleText = titleTextView;
        this.contentView = parentLayout;
    }
}
