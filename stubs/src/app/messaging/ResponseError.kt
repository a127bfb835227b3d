// Stands in for Braze's internal response-error interface (not served): the error's message.
package app.messaging

interface ResponseError {
    val errorMessage: String?
}
