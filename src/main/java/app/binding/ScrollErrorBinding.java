/*
 * Plain holder for a ConstraintLayout root with a ScrollView, a GenericErrorView, a
 * BottomNavBinding, four Co2eSavedRowBinding rows and a CardRowBinder. The constructor only stores
 * its arguments and does no lookup.
 */
package app.binding;

import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.customview.GenericErrorView;

public final class ScrollErrorBinding {
    public final ConstraintLayout root;
    public final BottomNavBinding footer;
    public final GenericErrorView errorView;
    public final ScrollView primaryView;
    public final Co2eSavedRowBinding secondaryView;
    public final Co2eSavedRowBinding tertiaryView;
    public final Co2eSavedRowBinding quaternaryView;
    public final Co2eSavedRowBinding view;
    public final CardRowBinder innerHeight;

    /**
     * Arguments are stored by position: scrollView goes to primaryView, the four Co2eSavedRowBindings go
     * to secondaryView, tertiaryView, quaternaryView and view in that order, and cardRowBinder
     * goes to innerHeight.
     */
    public ScrollErrorBinding(ConstraintLayout root, BottomNavBinding bottomNavBinding, ScrollView scrollView, GenericErrorView genericErrorView, Co2eSavedRowBinding firstButton, Co2eSavedRowBinding secondButton, Co2eSavedRowBinding thirdButton, Co2eSavedRowBinding fourthButton, CardRowBinder cardRowBinder) {
        this.root = root;
        // footer takes the BottomNavBinding and errorView takes the GenericErrorView. No argument
        // is checked, so a null stays null in its field.
        this.footer = bottomNavBinding;
        this.primaryView = scrollView;
        this.errorView = genericErrorView;
        this.secondaryView = firstButton;
        this.tertiaryView = secondButton;
        this.quaternaryView = thirdButton;
        this.view = fourthButton;
        this.innerHeight = cardRowBinder;
    }
}
