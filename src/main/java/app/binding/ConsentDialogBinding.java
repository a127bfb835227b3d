/*
 * Abstract base for a consent dialog's data binding. It extends ViewDataBinding and keeps two
 * buttons, title and body texts, an icon, a divider and two labels as public final fields, which a
 * concrete subclass fills through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConsentDialogBinding extends ViewDataBinding {

    public static final int DEFAULT_ID;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView titleText;

    public final TextView bodyText;

    public final ImageView iconImage;

    public final View dividerView;

    public final TextView firstLabel;

    public final TextView secondLabel;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Arguments map to fields by position. The first and second buttons become primaryButton and
     * secondaryButton, and the third and fourth text views become firstLabel and secondLabel.
     */
    public ConsentDialogBinding(Object obj, View view, Button appCompatButton, Button appCompatButton2, TextView textViewBold, TextView textViewBold2,
                                ImageView imageView, View view2, TextView textViewBold3, TextView textViewBold4) {
        super(0, view, obj);
        this.primaryButton = appCompatButton;
        this.secondaryButton = appCompatButton2;
        this.titleText = textViewBold;
        this.bodyText = textViewBold2;
        this.iconImage = imageView;
        this.dividerView = view2;
        this.firstLabel = textViewBold3;
        this.secondLabel = textViewBold4;
    }
}
