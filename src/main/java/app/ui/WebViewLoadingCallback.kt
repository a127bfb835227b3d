package app.ui

/** Told when the in-app web view starts and finishes loading a page. */
interface WebViewLoadingCallback
