package app.text

/**
 * Annotation holding a URL.
 */
data class UrlAnnotation(val url: String) {
}
