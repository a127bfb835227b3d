package app.orders.ui

/** Whether a repository call reached the server and got its answer. */
enum class RepositoryResultStatus {
    SUCCESS,
    ERROR,
}
