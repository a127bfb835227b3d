package com.app.tgtg.activities.login

/** What the user did on the log-in screens that the view model acts on. */
sealed class LoginUIEvent {
    /** The "how does it work" introduction was closed with "Got it". */
    object DismissHowDoesItWork : LoginUIEvent()
}
