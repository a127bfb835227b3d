package app.ui

/**
 * The error popups are the confirm popup: same options, same build().
 */
typealias ErrorPopupBuilder = ConfirmPopupBuilder
