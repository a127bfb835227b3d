package app.messaging

/**
 * A basic error for a request.
 *
 * @param errorMessage An optional message describing the error.
 */
data class BasicResponseError(
    override val errorMessage: String?,
    val originalRequest: ApiRequest,
) : ResponseError
