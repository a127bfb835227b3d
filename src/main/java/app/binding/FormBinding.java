/*
 * Plain holder for the views of a form screen. The constructor stores 33 view references as final
 * public fields and has no data-binding base, dirty flags, listeners or validation. Nothing here
 * looks up any views, so callers read the fields directly and whoever builds the object must
 * supply every reference.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.customview.NoChangingBackgroundTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout secondSection;
    public final LinearLayout sectionHeader;
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout contentFrame;
    public final Button submitButton;
    public final TextView errorText;
    /**
     * The five fields declared as TextInputEditText and the six declared as EditText can all be
     * handled as EditText, because TextInputEditText extends it. Calls specific to
     * TextInputEditText work only on firstNameInput, lastNameInput, phoneInput, addressInput and
     * notesInput.
     */
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final EditText emailField;
    public final TextInputEditText phoneInput;
    public final EditText cityField;
    public final TextInputEditText addressInput;
    public final EditText zipField;
    public final EditText countryField;
    public final TextInputEditText notesInput;
    public final EditText extraFieldOne;
    public final EditText extraFieldTwo;
    public final TextView hintText;
    public final ImageButton closeButton;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final ConstraintLayout formContainer;
    /**
     * inputLayout1 to inputLayout9 are assigned in numeric order from the last nine constructor
     * arguments; their numbers come only from that position.
     */
    public final NoChangingBackgroundTextInputLayout inputLayout1;
    public final NoChangingBackgroundTextInputLayout inputLayout2;
    public final NoChangingBackgroundTextInputLayout inputLayout3;
    public final NoChangingBackgroundTextInputLayout inputLayout4;
    public final NoChangingBackgroundTextInputLayout inputLayout5;
    public final NoChangingBackgroundTextInputLayout inputLayout6;
    public final NoChangingBackgroundTextInputLayout inputLayout7;
    public final NoChangingBackgroundTextInputLayout inputLayout8;
    public final NoChangingBackgroundTextInputLayout inputLayout9;

    /**
     * Arguments are positional and many neighbours share a type. Examples are the LinearLayouts
     * secondSection and sectionHeader, the runs of TextInputEditText and EditText, and the nine
     * NoChangingBackgroundTextInputLayout parameters. Swapping two of them still compiles and only
     * shows at runtime as the wrong view in a field. No argument is checked for null; a null is
     * stored as passed and fails only when a caller dereferences that field.
     */
    public FormBinding(ConstraintLayout rootLayout,
            LinearLayout secondSection,
            LinearLayout sectionHeader, TextView titleText,
            TextView subtitleText, FrameLayout contentFrame,
            Button submitButton, TextView errorText,
            TextInputEditText firstNameInput,
            TextInputEditText lastNameInput, EditText emailField,
            TextInputEditText phoneInput, EditText cityField,
            TextInputEditText addressInput, EditText zipField,
            EditText countryField, TextInputEditText notesInput,
            EditText extraFieldOne, EditText extraFieldTwo,
            TextView hintText, ImageButton closeButton,
            LinearLayout footerLayout, TextView footerText,
            ConstraintLayout formContainer,
            NoChangingBackgroundTextInputLayout inputLayout1,
            NoChangingBackgroundTextInputLayout inputLayout2,
            NoChangingBackgroundTextInputLayout inputLayout3,
            NoChangingBackgroundTextInputLayout inputLayout4,
            NoChangingBackgroundTextInputLayout inputLayout5,
            NoChangingBackgroundTextInputLayout inputLayout6,
            NoChangingBackgroundTextInputLayout inputLayout7,
            NoChangingBackgroundTextInputLayout inputLayout8,
            NoChangingBackgroundTextInputLayout inputLayout9) {
        this.rootLayout = rootLayout;
        this.secondSection = secondSection;
        this.sectionHeader = sectionHeader;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
        this.submitButton = submitButton;
        this.errorText = errorText;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailField = emailField;
        this.phoneInput = phoneInput;
        this.cityField = cityField;
        this.addressInput = addressInput;
        this.zipField = zipField;
        this.countryField = countryField;
        this.notesInput = notesInput;
        this.extraFieldOne = extraFieldOne;
        this.extraFieldTwo = extraFieldTwo;
        this.hintText = hintText;
        this.closeButton = closeButton;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.formContainer = formContainer;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.inputLayout6 = inputLayout6;
        this.inputLayout7 = inputLayout7;
        this.inputLayout8 = inputLayout8;
        this.inputLayout9 = inputLayout9;
    }
}
