package helpers

/** The impression helper under the name BrowseBucketActivity imports. */
typealias ImpressionHelper = app.auth3.ImpressionHelper
