package app.ui

/** The full-screen loading popup as the order screen holds it. */
typealias LoadingOverlay = LoadingPopup
