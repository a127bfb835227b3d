/*
 * Immutable result holder that pairs a status with optional data and an optional error.
 */
package app.orders.ui

data class RepositoryResult<out T>(
    val status: RepositoryResultStatus,
    val data: T?,
    val error: Throwable?
) {

    /**
     * The factory builds only ERROR results. Any partial data passed in is kept alongside the
     * error.
     */
    companion object RepositoryResultFactory {
        fun <T> error(data: T?, error: Throwable): RepositoryResult<T> {
            return RepositoryResult(RepositoryResultStatus.ERROR, data, error)
        }
    }
}
