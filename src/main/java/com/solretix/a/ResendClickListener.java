/*
 * Handles a press of the resend control by logging it, building request data whose resend field is
 * the text "Y", and pairing that with the screen's challenge parameters in a new ChallengeRequest.
 */
package com.solretix.a;

import android.view.View;

import challenge.ChallengeParameters;
import challenge.ChallengeRequest;
import challenge.ChallengeRequestData;
import challenge.ClickListener;
import challenge.EventLogger;
import challenge.SensitiveText;

public final class ResendClickListener implements ClickListener {

    public final ChallengeScreen owner;

    public ResendClickListener(ChallengeScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().log("Native Challenge Screen", "Resend challenge pressed", null);
        ChallengeRequestData data = new ChallengeRequestData();
        data.resend = SensitiveText.of("Y");
        ChallengeScreen screen = this.owner;
        ChallengeParameters parameters = ChallengeScreen.getParameters(screen);
        // The request is first stored as the screen's pending request, then read back through the
        // getter and sent.
        ChallengeScreen.setPendingRequest(screen, new ChallengeRequest(parameters, data));
        ChallengeScreen.sendPendingRequest(screen, ChallengeScreen.getPendingRequest(screen));
    }
}
