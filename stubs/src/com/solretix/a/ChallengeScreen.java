// Stands in for the native 3-D Secure challenge screen of the SDK whose click listeners are in this package
// (not served; the served Adyen 3DS2 SDK builds its challenge views otherwise), with the members the listeners
// call: the challenge, its UI type ("01" text, "02" single select, "03" multi select, "04" out of band), the
// entered text, the options and the selection, the consent toggle, the submit button and the request to send.
package com.solretix.a;

import android.widget.Button;
import android.widget.EditText;

import challenge.ChallengeOption;
import challenge.ChallengeParameters;
import challenge.ChallengeRequest;

import java.util.ArrayList;

public final class ChallengeScreen {
    /** The flow counters the listeners' obfuscated steps share. */
    public static int flowCounter;
    public static int flowIndex = 1;

    public final ArrayList<ChallengeOption> options = new ArrayList<>();
    public String selectedValue;
    private final ChallengeParameters parameters;
    private final String uiType;
    private final boolean emptyAnswerAllowed;
    private final TextEntry textEntry;
    private final Button submitButton;
    private final OptionGroup optionGroup = new OptionGroup();
    private final Selection selectedOption = new Selection();
    private final ArrayList<String> checkedValues = new ArrayList<>();
    private final Toggle consentToggle = new Toggle();
    private ChallengeRequest pendingRequest;
    private final ArrayList<ChallengeRequest> sent = new ArrayList<>();

    public ChallengeScreen(ChallengeParameters parameters, String uiType, boolean emptyAnswerAllowed, EditText textEntry, Button submitButton) {
        this.parameters = parameters;
        this.uiType = uiType;
        this.emptyAnswerAllowed = emptyAnswerAllowed;
        this.textEntry = new TextEntry(textEntry);
        this.submitButton = submitButton;
    }

    /** The text field of a text challenge. */
    public static final class TextEntry {
        private final EditText field;

        TextEntry(EditText field) {
            this.field = field;
        }

        public CharSequence getInstance() {
            return field == null ? null : field.getText();
        }
    }

    /** The option list's checked position (-1: none). */
    public static final class OptionGroup {
        public int checked = -1;
    }

    /** The selected option's index (-1: none). */
    public static final class Selection {
        public int index = -1;
    }

    /** The consent toggle: state 0 off, otherwise on. */
    public static final class Toggle {
        public int state;
    }

    static ChallengeParameters getParameters(ChallengeScreen screen) {
        return screen.parameters;
    }

    static String getUiType(ChallengeScreen screen) {
        return screen.uiType;
    }

    static boolean isEmptyAnswerAllowed(ChallengeScreen screen) {
        return screen.emptyAnswerAllowed;
    }

    static TextEntry getTextEntry(ChallengeScreen screen) {
        return screen.textEntry;
    }

    static Button getSubmitButton(ChallengeScreen screen) {
        return screen.submitButton;
    }

    static OptionGroup getOptionGroup(ChallengeScreen screen) {
        return screen.optionGroup;
    }

    static Selection getSelectedOption(ChallengeScreen screen) {
        return screen.selectedOption;
    }

    /** Takes the group's checked position as the selection. */
    static void updateOptionGroup(ChallengeScreen screen, OptionGroup group, boolean select) {
        if (select) {
            screen.selectedOption.index = group.checked;
        }
    }

    static String getSelectedValue(ChallengeScreen screen) {
        return screen.selectedValue;
    }

    /** The checked options' values, comma-separated ("" when none). */
    static String getCheckedValues(ChallengeScreen screen) {
        return String.join(",", screen.checkedValues);
    }

    static Toggle getConsentToggle(ChallengeScreen screen) {
        return screen.consentToggle;
    }

    static ChallengeRequest getPendingRequest(ChallengeScreen screen) {
        return screen.pendingRequest;
    }

    static void setPendingRequest(ChallengeScreen screen, ChallengeRequest request) {
        screen.pendingRequest = request;
    }

    /** Sends the request to the card issuer's server; here it is kept as sent. */
    static void sendPendingRequest(ChallengeScreen screen, ChallengeRequest request) {
        screen.sent.add(request);
    }
}
