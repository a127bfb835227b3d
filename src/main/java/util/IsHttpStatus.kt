package util

import extensions.ViewExtensions

/** True when error is an HTTP error with this status code. */
fun isHttpStatus(code: Int, error: Throwable?): Boolean = ViewExtensions.isHttpStatus(code, error)
