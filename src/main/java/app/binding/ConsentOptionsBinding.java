/*
 * Plain holder for two consent check boxes and their labels, with no binding base class. The
 * constructor stores each view in argument order, necessary before marketing, and nothing is
 * looked up or inflated here.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class ConsentOptionsBinding {

    public final AppCompatCheckBox necessaryCheckBox;

    public final AppCompatCheckBox marketingCheckBox;

    public final TextView necessaryLabel;

    public final TextView marketingLabel;

    public ConsentOptionsBinding(AppCompatCheckBox appCompatCheckBox, AppCompatCheckBox appCompatCheckBox2, TextView textViewBold, TextView textViewBold2) {
        this.necessaryCheckBox = appCompatCheckBox;
        this.marketingCheckBox = appCompatCheckBox2;
        this.necessaryLabel = textViewBold;
        this.marketingLabel = textViewBold2;
    }
}
