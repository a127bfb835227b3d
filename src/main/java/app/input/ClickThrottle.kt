package app.input

/**
 * Base of the click listeners that drop clicks coming too soon after the last accepted one.
 */
abstract class ClickThrottle {
    // elapsedRealtime of the last accepted click
    var lastClickTime: Long = 0L
}
