package impressions

/** The impression helper under the name SearchFragment imports. */
typealias ImpressionTracker = app.auth3.ImpressionHelper
