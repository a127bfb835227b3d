/*
 * Handles a press of the challenge screen's submit button. It reads the answer from the input that
 * matches the screen's UI type (the text entry, the selected option, the checked values, or a
 * continue step) and stores it in a new ChallengeRequestData. It may also add a consent toggle
 * value, then sends the data as the screen's pending request. Two static ints are stepped by fixed
 * offsets modulo 128 as the method runs, and the parity of several of those sums decides which
 * branch runs. The submit button's enabled state is read after the answer is filled in. A disabled
 * button is switched back on, and no request is sent from that click.
 */
package com.solretix.a;

import android.view.View;

import androidx.activity.result.d_2;

import challenge.ChallengeOption;
import challenge.ChallengeRequest;
import challenge.ChallengeRequestData;
import challenge.ClickListener;
import challenge.EventLogger;
import challenge.SensitiveText;
import challenge.ToggleValue;

import java.util.AbstractList;

public final class SubmitClickListener implements ClickListener {
    /**
     * Step state shared by every instance and every click; it starts at 0 and is rewritten as
     * remainders modulo 128 during each click.
     */
    public static int flowCounter;
    /**
     * Companion step value starting at 1; for UI type "01" with flowCounter 0 it becomes (0 + 125)
     * % 128 = 125.
     */
    public static int flowIndex = 1;

    /**
     * The screen whose inputs, button and parameters this listener reads, and through which the
     * request is sent; fixed at construction.
     */
    public final ChallengeScreen owner;

    public SubmitClickListener(ChallengeScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().log("Native Challenge Screen", "Submit authentication pressed", null);
        ChallengeRequestData data = new ChallengeRequestData();
        ChallengeScreen screen = this.owner;
        // uiType must be non-null because hashCode is called on it directly; 1537 to 1540 are the
        // String hash codes of "01" to "04".
        String uiType = ChallengeScreen.getUiType(screen);
        int hashCode = uiType.hashCode();
        // presentFlag is the ternary result for a non-null text value in the text branch; oddFlag
        // is the result for an odd sum in the disabled-button check.
        int presentFlag = 75;
        int oddFlag = 0;
        int uiTypeIndex;
        // Map the UI type code ("01".."04") to an index.
        switch (hashCode) {
            case 1537:
                {
                    // The equals test rejects other strings that share the hash; a non-matching
                    // string gives index -1, which fills no entry but still reaches the send step.
                    if ((uiType.equals("01") ? 24 : 17) != 24) {
                        uiTypeIndex = -1;
                        break;
                    }
                    int counter = flowCounter;
                    // mixed is counter XOR 0x75 and carry is twice their shared bits, so sum is
                    // counter + 117; that flowIndex is then replaced by counter + 125, so counter
                    // 10 gives 135 % 128 = 7.
                    int mixed = counter & ~0x75 | ~counter & 0x75;
                    int carry = (counter & 0x75) << 1;
                    int sum = (mixed ^ carry) + ((mixed & carry) << 1);
                    flowIndex = sum % 128;
                    int parity = sum % 2;
                    int next = counter + 125;
                    flowIndex = next % 128;
                    int nextParity = next % 2;
                    uiTypeIndex = 0;
                    break;
                }
            case 1538:
                if ((uiType.equals("02") ? 91 : 8) != 8) {
                    // sum reduces to counter + 5 and adjusted to next - 1, so flowIndex ends as
                    // (counter + 33) % 128; counter 100 gives 133 % 128 = 5.
                    int counter = flowCounter;
                    int common = counter & 5;
                    int doubled = (counter ^ 5 | common) << 1;
                    int negated = -(~common & (counter | 5));
                    int sum = ((doubled | negated) << 1) - (doubled ^ negated);
                    flowIndex = sum % 128;
                    int parity = sum % 2;
                    int next = counter + 34;
                    int adjusted = ~next + ((next & ~0) << 1);
                    flowIndex = adjusted % 128;
                    int nextParity = adjusted % 2;
                    uiTypeIndex = 1;
                    break;
                }
                uiTypeIndex = -1;
                break;
            case 1539:
                if ((uiType.equals("03") ? 12 : 30) != 30) {
                    // In this case flowCounter is derived from flowIndex: sum is index + 23, and
                    // next is the new counter + 75, so index 1 gives flowCounter 24 and flowIndex
                    // 99.
                    int index = flowIndex;
                    int mixed = index & ~0x17 | ~index & 0x17;
                    int carry = (index & 0x17) << 1;
                    int sum = ((mixed | carry) << 1) - (carry ^ mixed);
                    int nextCounter = sum % 128;
                    flowCounter = nextCounter;
                    int parity = sum % 2;
                    int common = nextCounter & 0x4b;
                    int combined = nextCounter ^ 0x4b | common;
                    int next = ((common | combined) << 1) - (combined ^ common);
                    flowIndex = next % 128;
                    int nextParity = next % 2;
                    uiTypeIndex = 2;
                    break;
                }
                uiTypeIndex = -1;
                break;
            case 1540:
                {
                    if ((uiType.equals("04") ? 2 : 39) != 2) {
                        uiTypeIndex = -1;
                        break;
                    }
                    // sum and next both equal index + 9, so flowCounter ends as (flowIndex + 9) %
                    // 128; index 125 gives 134 % 128 = 6.
                    int index = flowIndex;
                    int common = index & 9;
                    int sum = (index & ~9 | ~index & 9) + (common << 1);
                    flowCounter = sum % 128;
                    int parity = sum % 2;
                    int next = common + (index ^ 9 | common);
                    flowCounter = next % 128;
                    int nextParity = next % 2;
                    uiTypeIndex = 3;
                    break;
                }
            default:
                uiTypeIndex = -1;
                break;
        }
        // Fill in the entry for the current UI type.
        l2: {
            // Index 0 reads the text entry, 1 the selected option and 2 the checked values, while
            // 3 marks a continue step; -1 matches none of these and leaves data.entry unset.
            if (uiTypeIndex != 0) {
                int nonEmptyFlag = 15;
                int result;
                if (uiTypeIndex != 1) {
                    if (uiTypeIndex == 2) {
                        // A non-empty set of checked values becomes the entry; with none checked,
                        // an empty entry is set only if the screen allows empty answers, and
                        // otherwise entry stays unset.
                        if ((ChallengeScreen.getCheckedValues(screen).isEmpty() ? 40 : nonEmptyFlag) != 40) {
                            int step = d_2.c(flowCounter, 92, 0, 1);
                            flowIndex = step % 128;
                            if ((step % 2 == 0 ? 0 : 1) != 1) {
                                data.entry = SensitiveText.of(ChallengeScreen.getCheckedValues(screen));
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // On an odd step the checked values become the entry, and flowIndex
                            // becomes (flowCounter + 63) % 128.
                            data.entry = SensitiveText.of(ChallengeScreen.getCheckedValues(screen));
                            int next = flowCounter + 63;
                            flowIndex = next % 128;
                            int parity = next % 2;
                        } else if (ChallengeScreen.isEmptyAnswerAllowed(screen)) {
                            // combined reduces to index | 0x1d and sum to index + 29, so flowIndex
                            // 1 gives flowCounter 30; that value is even, which leads to the
                            // empty-entry assignment below.
                            int index = flowIndex;
                            int common = index & 0x1d;
                            int combined = -(-(index ^ 0x1d | common));
                            int sum = (common ^ combined) + ((combined & common) << 1);
                            flowCounter = sum % 128;
                            if ((sum % 2 != 0 ? 1 : 0) != 0) {
                                data.entry = SensitiveText.of("");
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            data.entry = SensitiveText.of("");
                            int nextIndex = flowIndex;
                            // next equals nextIndex + 101, because the AND term keeps nextCommon
                            // and the OR term is nextIndex | 0x65, and those two add up to
                            // nextIndex + 0x65.
                            int nextCommon = nextIndex & 0x65;
                            int nextCombined = nextIndex ^ 0x65 | nextCommon;
                            int next = (nextCommon & nextCombined) + (nextCombined | nextCommon);
                            flowCounter = next % 128;
                            int parity = next % 2;
                        }
                    } else if (uiTypeIndex == 3) {
                        // A continue step carries no answer text; result is counter + 57, since
                        // twice counter | 0x39 minus counter XOR 0x39 leaves counter + 0x39.
                        data.continued = true;
                        int counter = flowCounter;
                        int common = counter & 0x39;
                        int doubled = (counter ^ 0x39 | common) << 1;
                        int negated = -((counter | 0x39) & ~common);
                        result = (doubled ^ negated) + ((negated & doubled) << 1);
                        flowIndex = result % 128;
                        int parity = result % 2;
                    }
                } else {
                    // Leaving l3 means there is no usable selection and leads to the empty-answer
                    // handling below; a usable selection ends with break l2 instead, which skips
                    // that handling.
                    l3: {
                        if ((ChallengeScreen.getSelectedOption(screen) != null ? 1 : 0) == 1) {
                            // sum reduces to counter + 89; counter 0 gives 89, which is odd, so
                            // the option's index is tested directly, and an index of -1 leaves l3.
                            int counter = flowCounter;
                            int mixed = counter ^ 0x59;
                            int doubled = (counter & 0x59 | mixed) << 1;
                            int negated = -mixed;
                            int sum = (doubled & negated) + (doubled | negated);
                            flowIndex = sum % 128;
                            if ((sum % 2 == 0 ? 37 : 42) != 42) {
                                int selectedIndex = ChallengeScreen.getSelectedOption(screen).index;
                                int hasSelection;
                                try {
                                    int trap = 46 / 0;
                                    hasSelection = selectedIndex != -1 ? 1 : 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (hasSelection == 0) {
                                    break l3;
                                }
                            } else if ((ChallengeScreen.getSelectedOption(screen).index != -1 ? 0 : 1) != 0) {
                                break l3;
                            }
                            // next is counter + 15, because (c & 0xf) + (c | 0xf) equals c + 0xf
                            // for any int c.
                            int nextCounter = flowCounter;
                            int next = (nextCounter & 0xf) + (nextCounter | 0xf);
                            flowIndex = next % 128;
                            int parity = next % 2;
                            // The option group is updated before the chosen value is read, and
                            // ChallengeScreen's own static flowCounter and flowIndex are stepped
                            // separately from this listener's.
                            ChallengeScreen.updateOptionGroup(screen, ChallengeScreen.getOptionGroup(screen), true);
                            int screenCounter = ChallengeScreen.flowCounter;
                            int screenCommon = screenCounter & 0x61;
                            // screenSum is screenCounter + 97, and only an even result continues;
                            // step is then screenIndex + 91, and only an odd step reads the option
                            // value.
                            int screenSum = ((screenCounter ^ 0x61 | screenCommon) << 1) - ((screenCounter | 0x61) & ~screenCommon);
                            int screenIndex = screenSum % 128;
                            ChallengeScreen.flowIndex = screenIndex;
                            int evenFlag = screenSum % 2 != 0 ? 0 : 1;
                            AbstractList options = screen.options;
                            if (evenFlag == 1) {
                                int step = (screenIndex & 0x5c) + (screenIndex | 0x5c) - 1;
                                ChallengeScreen.flowCounter = step % 128;
                                if ((step % 2 == 0 ? 1 : 0) != 1) {
                                    // The selected index is used as a position in screen.options,
                                    // so it must lie within that list's bounds; the option's value
                                    // is stored in screen.selectedValue before it is tested.
                                    String value = ((ChallengeOption) options.get(ChallengeScreen.getSelectedOption(screen).index)).value;
                                    int valueCounter = ChallengeScreen.flowCounter;
                                    int valueCommon = valueCounter & 0x5f;
                                    // valueSum is valueCounter + 95, and storeSum below is
                                    // valueIndex + 9, because subtracting ~x adds x + 1 and the
                                    // trailing -1 removes the extra one.
                                    int valueCombined = -(-(valueCounter ^ 0x5f | valueCommon));
                                    int valueSum = ((valueCommon | valueCombined) << 1) - (valueCombined ^ valueCommon);
                                    int valueIndex = valueSum % 128;
                                    ChallengeScreen.flowIndex = valueIndex;
                                    int valueParity = valueSum % 2;
                                    screen.selectedValue = value;
                                    int storeCommon = valueIndex & 9;
                                    int storeSum = ((valueIndex | 9) & ~storeCommon) - ~(storeCommon << 1) - 1;
                                    ChallengeScreen.flowCounter = storeSum % 128;
                                    int storeParity = storeSum % 2;
                                    // Only a non-empty selected value becomes the entry; an empty
                                    // one leaves entry unset but still breaks out of l2, which
                                    // skips the empty-answer fallback.
                                    if ((!ChallengeScreen.getSelectedValue(screen).isEmpty() ? 74 : 65) != 65) {
                                        int entryCounter = flowCounter;
                                        int entryCommon = entryCounter & 0x39;
                                        // entrySum is entryCounter + 57 by the same ~ identity,
                                        // and entryNext then replaces flowIndex with (flowCounter
                                        // + 99) % 128.
                                        int entrySum = ((entryCounter | 0x39) & ~entryCommon) - ~(entryCommon << 1) - 1;
                                        flowIndex = entrySum % 128;
                                        int entryParity = entrySum % 2;
                                        data.entry = SensitiveText.of(ChallengeScreen.getSelectedValue(screen));
                                        int entryNext = flowCounter + 99;
                                        flowIndex = entryNext % 128;
                                        int nextParity = entryNext % 2;
                                    }
                                    break l2;
                                }
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                    // With nothing selected, an empty entry is set if the screen allows it;
                    // otherwise the submit button is disabled, and the enabled check after l2 acts
                    // on that.
                    if (ChallengeScreen.isEmptyAnswerAllowed(screen)) {
                        // next is flowCounter + 97 and is stored as flowIndex modulo 128.
                        int next = flowCounter + 97;
                        flowIndex = next % 128;
                        if ((next % 2 == 0 ? 1 : 0) != 0) {
                            data.entry = SensitiveText.of("");
                            try {
                                int trap = 36 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        } else {
                            data.entry = SensitiveText.of("");
                        }
                        int index = flowIndex;
                        // sum is index + 113: doubled is twice index | 0x71, and negated is minus
                        // index XOR 0x71.
                        int combined = index | 0x71;
                        int doubled = combined << 1;
                        int negated = -(~(index & 0x71) & combined);
                        int sum = (doubled & negated) + (negated | doubled);
                        flowCounter = sum % 128;
                        int parity = sum % 2;
                    } else {
                        // Disabling the button here makes the check after l2 see a disabled
                        // button, so it is switched back on and this click sends no request.
                        ChallengeScreen.getSubmitButton(screen).setEnabled(false);
                        int index = flowIndex;
                        int common = index & 0xb;
                        int combined = index | 0xb;
                        // result is index + 11, the sum of index AND 0xb and index OR 0xb.
                        result = ((common | combined) << 1) - (combined ^ common);
                        flowCounter = result % 128;
                        int parity = result % 2;
                    }
                }
            } else {
                // A null text value, or an empty one, reaches the empty-answer rule below; a
                // non-empty value becomes the entry and leaves l2.
                if ((ChallengeScreen.getTextEntry(screen).getInstance() == null ? 10 : presentFlag) != 10) {
                    // sum reduces to counter + 105 (counter 0 gives 105, which is odd), and only
                    // an odd sum continues to the length check.
                    int counter = flowCounter;
                    int common = counter & 0x69;
                    int sum = ((counter | 0x69) & ~common) + (common << 1);
                    flowIndex = sum % 128;
                    if ((sum % 2 == 0 ? 45 : 49) != 49) {
                        ChallengeScreen.getTextEntry(screen).getInstance().length();
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    if ((ChallengeScreen.getTextEntry(screen).getInstance().length() > 0 ? 40 : 91) == 40) {
                        // textSum is textCounter + 63, and next below is index + 5, because twice
                        // index | 5 minus index XOR 5 leaves index + 5.
                        int textCounter = flowCounter;
                        int textCommon = textCounter & 0x3f;
                        int doubled = (textCounter ^ 0x3f | textCommon) << 1;
                        int negated = -((textCounter | 0x3f) & ~textCommon);
                        int textSum = (doubled & negated) + (negated | doubled);
                        flowIndex = textSum % 128;
                        int parity = textSum % 2;
                        // The entry holds the text as it is at the moment of the click, converted
                        // with toString.
                        data.entry = SensitiveText.of(ChallengeScreen.getTextEntry(screen).getInstance().toString());
                        int index = flowIndex;
                        int next = ((index | 5) << 1) - (~index & 5 | index & ~5);
                        flowCounter = next % 128;
                        int nextParity = next % 2;
                        break l2;
                    }
                }
                // Reached when the text is null or empty; if the screen does not allow empty
                // answers, the entry stays unset.
                if (ChallengeScreen.isEmptyAnswerAllowed(screen)) {
                    int index = flowIndex;
                    // sum is index + 35, and next below is flowCounter + 9, both by the rule that
                    // AND plus OR, or XOR plus twice AND, equals the plain sum.
                    int sum = (index & 0x23) + (index | 0x23);
                    flowCounter = sum % 128;
                    int parity = sum % 2;
                    data.entry = SensitiveText.of("");
                    int counter = flowCounter;
                    int mixed = counter & ~9 | ~counter & 9;
                    int carry = (counter & 9) << 1;
                    int next = (mixed ^ carry) + ((carry & mixed) << 1);
                    flowIndex = next % 128;
                    int nextParity = next % 2;
                }
            }
        }
        // A disabled button means this click sends nothing: the button is re-enabled, and the
        // method returns when sum, which is flowIndex + 19, is even.
        boolean enabled = ChallengeScreen.getSubmitButton(screen).isEnabled();
        int emptyFlag = 19;
        if (!enabled) {
            ChallengeScreen.getSubmitButton(screen).setEnabled(true);
            int index = flowIndex;
            int mixed = index ^ 0x13;
            int carry = -(-((index & 0x13) << 1));
            int sum = (mixed ^ carry) + ((carry & mixed) << 1);
            flowCounter = sum % 128;
            if ((sum % 2 == 0 ? 1 : oddFlag) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // sum is flowIndex + 67, and only an even sum builds and sends the request; for example,
        // flowIndex 1 gives 68 and proceeds.
        int index = flowIndex;
        int oddMarker = 67;
        int sum = (index & 0x43) + (index | 0x43);
        flowCounter = sum % 128;
        if ((sum % 2 != 0 ? 0 : 1) == 1) {
            l4: {
                // A toggle value is attached only when infoText is non-null and non-empty;
                // otherwise data.toggle stays unset.
                if ((ChallengeScreen.getParameters(screen).infoText != null ? 22 : 89) != 89) {
                    int counter = flowCounter;
                    // step is counter + 105 by the AND plus OR rule.
                    int step = (counter & 0x69) + (counter | 0x69);
                    flowIndex = step % 128;
                    int parity = step % 2;
                    if ((!ChallengeScreen.getParameters(screen).infoText.isEmpty() ? 50 : emptyFlag) == 50) {
                        int innerIndex = flowIndex;
                        int mixedStep = d_2.c(innerIndex & 2, innerIndex | 2, 0, 1);
                        flowCounter = mixedStep % 128;
                        int mixedParity = mixedStep % 2;
                        // A missing toggle, or a toggle whose state is 0, records OFF; any other
                        // state records ON.
                        if ((ChallengeScreen.getConsentToggle(screen) != null ? 0 : 1) == 0) {
                            int toggleCounter = flowCounter;
                            // toggleSum is toggleCounter + 111, and onSum below is onIndex + 95;
                            // an even onSum records ON and leaves l4.
                            int toggleSum = (toggleCounter ^ 0x6f) + ((toggleCounter & 0x6f) << 1);
                            flowIndex = toggleSum % 128;
                            int toggleParity = toggleSum % 2;
                            if ((ChallengeScreen.getConsentToggle(screen).state != 0 ? 29 : 94) == 29) {
                                int onIndex = flowIndex;
                                int onSum = ((onIndex | 0x5f) << 1) - (onIndex ^ 0x5f);
                                flowCounter = onSum % 128;
                                if ((onSum % 2 == 0 ? 30 : oddMarker) != 30) {
                                    data.toggle = ToggleValue.ON;
                                    try {
                                        int trap = 6 / 0;
                                        break l4;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                data.toggle = ToggleValue.ON;
                                break l4;
                            }
                        }
                        // offSum is offIndex + 39, because offMixed is offIndex XOR 0x27 and
                        // offCarry is twice their shared bits.
                        data.toggle = ToggleValue.OFF;
                        int offIndex = flowIndex;
                        int offCommon = offIndex & 0x27;
                        int offMixed = (offIndex | 0x27) & ~offCommon;
                        int offCarry = -(-(offCommon << 1));
                        int offSum = ((offMixed | offCarry) << 1) - (offMixed ^ offCarry);
                        flowCounter = offSum % 128;
                        int offParity = offSum % 2;
                    }
                }
            }
            // The request is stored on the screen first and then read back through the getter to
            // be sent, in the same order the resend listener uses.
            ChallengeScreen.setPendingRequest(screen, new ChallengeRequest(ChallengeScreen.getParameters(screen), data));
            ChallengeScreen.sendPendingRequest(screen, ChallengeScreen.getPendingRequest(screen));
            // next is flowCounter + 37: doubled is twice counter | 0x25, and negated is minus
            // counter XOR 0x25.
            int counter = flowCounter;
            int doubled = (counter ^ 0x25 | counter & 0x25) << 1;
            int negated = -(~counter & 0x25 | counter & ~0x25);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            flowIndex = next % 128;
            int parity = next % 2;
            return;
        }
        String infoText = ChallengeScreen.getParameters(screen).infoText;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
