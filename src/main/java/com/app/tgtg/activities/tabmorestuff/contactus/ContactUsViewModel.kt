/*
 * Holds the state of a support-request screen and turns it into repository calls. Orders come from
 * the cache plus a fresh fetch, one of them is kept in `order`, and submitRequest builds the
 * request from `subject` or `category`, that order and the session user. Attachment URIs are read
 * into multipart image parts by the companion's buildAttachmentParts, which rejects unrecognised
 * content and oversized batches, and those parts go to uploadFiles. Entry data is read from the
 * saved state under the "entryData" key.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.auth2.ContactUsRepository
import app.auth2.UserRepository
import app.auth3.PickupTimeUtils
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import orders.OrderRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.net.URLConnection

class ContactUsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository,
    val tracker: EventTracker,
    private val contactUsRepository: ContactUsRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    val selectedUris = ArrayList<Uri>()

    var isSending = false
    /**
     * submitRequest uses this only when `subject` is null.
     */
    var category: ContactUsEntryItem? = null
    var subject: ContactUsLinkItem? = null

    /**
     * Read by isPickupExpired and submitRequest; when null, submitRequest takes the order id from
     * the entry data instead.
     */
    var order: Order? = null
    var isInitialized = false
    var isFirstLoad = true

    /**
     * Null when nothing is stored under the key.
     */
    fun getEntryData(): ContactUsEntryData? {
        return savedStateHandle["entryData"]
    }

    /**
     * Cached orders come first, then fetched ones, with no step that removes duplicates; a null
     * fetch result or empty lists just add nothing.
     */
    suspend fun loadOrders(): ArrayList<Order> {
        val cachedOrders = orderRepository.getCachedOrders()
        val fetchedOrdersResult = orderRepository.fetchOrders()
        val orderList = fetchedOrdersResult?.orders
        val all = ArrayList<Order>()

        if (!cachedOrders.isNullOrEmpty()) {
            all.addAll(cachedOrders)
        }
        if (!orderList.isNullOrEmpty()) {
            all.addAll(orderList)
        }

        // Show only manufacturer orders if the user selected "Delivery issue"
        if (getEntryData()?.entryItem == ContactUsEntryItem.DELIVERY_ISSUE) {
            val result = ArrayList<Order>()

            for (order in all) {
                if (order.orderType == "MANUFACTURER") {
                    result.add(order)
                }
            }

            // With no manufacturer orders the filter is dropped: a delivery issue with three
            // non-manufacturer orders still returns all three.
            if (result.isNotEmpty()) {
                return result
            }
        }

        return all
    }

    fun isPickupExpired(): Boolean {
        val serverTime = PickupTimeUtils.currentTimeMillis()
        val intervalEnd = PickupTimeUtils.toMillis(order?.redeemInterval?.intervalEnd)

        return serverTime > intervalEnd
    }

    /** Uploads the photos and returns the addresses the server keeps them under. */
    suspend fun uploadFiles(parts: List<MultipartBody.Part>): List<String> =
        contactUsRepository.uploadSupportFiles(parts).urls?.toList() ?: emptyList()

    /** Sends the request about the chosen topic (or subject) and order. */
    suspend fun submitRequest(message: String): ConsumerSupportResponse {
        // Either name may be null; the subject wins when both are set.
        val request = ConsumerSupportRequest(
            message = message,
            subject = (subject ?: category)?.name,
            orderId = order?.orderId ?: getEntryData()?.orderId,
            userId = userRepository.session.getUserId(),
        )
        return contactUsRepository.submitConsumerSupport(request)
    }

    /**
     * The id is passed on as given, including null.
     */
    suspend fun confirmRequest(supportRequestId: String?) = contactUsRepository.confirmConsumerSupport(supportRequestId)

    /** Fetches the order again, so its screen shows what the request changed. */
    suspend fun updateOrder(orderId: String) {
        orderRepository.refreshOrder(orderId)
    }

    /**
     * Both a verified flag and a non-empty stored email are required.
     */
    fun hasVerifiedEmail(): Boolean {
        return userRepository.getUserSettings().isUserEmailVerified && !userRepository.getUserData().email.isNullOrEmpty()
    }

    companion object {
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildAttachmentParts(activity: Activity, files: ArrayList<Uri>): ArrayList<MultipartBody.Part> {
            val success = ArrayList<MultipartBody.Part>()
            var totalSize: Long = 0

            files.forEachIndexed { index, uri ->
                // First add up the total file size
                when (uri.scheme) {
                    "content" -> {
                        val input = activity.contentResolver.openInputStream(uri)
                        // Content URIs are sized by reading them fully; a null stream adds 0.
                        totalSize += input?.readBytes()?.size ?: 0
                        input?.close()
                    }
                    else -> {
                        // Other schemes use the file's length, which is 0 for a missing file.
                        File(uri.path).also { file ->
                            totalSize += file.length()
                        }
                    }
                }

                // Read the file to byte array
                val instream = activity.contentResolver.openInputStream(uri)!!
                val byteBuffer = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len = instream.read(buffer)
                while (len != -1) {
                    byteBuffer.write(buffer, 0, len)
                    len = instream.read(buffer)
                }
                instream.close()
                val bytes = byteBuffer.toByteArray()

                // Determine the MIME type of the file
                val contentType = URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes))
                val ext = when (contentType) {
                    "image/jpeg" -> ".jpg"
                    "image/bmp" -> ".bmp"
                    "image/png" -> ".png"
                    else -> throw FileNotAllowedException()
                }
                val mediaType = contentType.toMediaTypeOrNull()

                // Create a request body that will be used as a part in the multipart request
                val requestFile = bytes.toRequestBody(mediaType)
                val filePart = MultipartBody.Part.createFormData("files", "supportPic$index$ext", requestFile)

                // Add the part to the list
                success.add(filePart)
            }

            // The limit applies to the sum of all files and is checked only after every part is
            // built: 5,000,000 + 4,600,000 = 9,600,000 bytes throws.
            if (totalSize > 9_500_000L) {
                throw FileTooBigException()
            }

            return success
        }
    }

    /**
     * Unchecked, so callers must catch these themselves.
     */
    class FileTooBigException : RuntimeException()
    class FileNotAllowedException : RuntimeException()
}
