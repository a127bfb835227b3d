/*
 * Each method is a suspend pass-through to the same-named RemoteApi call. There is no state, token
 * check, retry or error handling here, so any exception from RemoteApi reaches the caller
 * unchanged.
 */
package app.auth2

import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import network.RemoteApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Support requests: the photos that go with them, the request itself, its confirmation and the
 * answer to a refund offer.
 */
class ContactUsRepository(private val remoteApi: RemoteApi) {

    suspend fun uploadSupportFiles(parts: List<MultipartBody.Part>): SupportPictureUploadResponse =
        remoteApi.uploadSupportFiles(parts)

    suspend fun submitConsumerSupport(request: ConsumerSupportRequest): ConsumerSupportResponse =
        remoteApi.submitConsumerSupport(request)

    /**
     * Both the id and the result may be null; a null id is handed on as it is, with no check here.
     */
    suspend fun confirmConsumerSupport(supportRequestId: String?): ResponseBody? =
        remoteApi.confirmConsumerSupport(supportRequestId)

    suspend fun submitRefundChoice(request: ConsumerRefundChoiceRequest): ResponseBody =
        remoteApi.submitRefundChoice(request)
}
