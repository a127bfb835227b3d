/*
 * Declares the Retrofit service for the app's backend. Each suspend method maps to one HTTP call,
 * and each path is relative to the base URL that the Retrofit instance holds. Every method except
 * fetchEnvironmentList is a POST, and request models are serialized as bodies by the configured
 * converter. The return type sets how errors arrive: plain types throw on a non-2xx status, while
 * Response<...> returns the status to the caller. Ids in @Path segments are inserted unescaped, so
 * callers must pass values that are already URL-safe.
 */
package network

import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.CharityPickupDocumentResponse
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.VelraTixRequest
import com.app.tgtg.model.remote.hiddenstores.response.RemoveHiddenStoreResponse
import com.app.tgtg.model.remote.hiddenstores.response.VelraTixResponse
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerTooltipMarkAsSeenRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.RedeemCharityOrderRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.EmailStatusResponse
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.user.response.MePageResponse
import com.app.tgtg.model.remote.user.response.TelvaRexResponse
import com.app.tgtg.model.remote.user.response.UserAddressValidationResponse
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Retrofit builds the implementation at runtime from these annotations. Each method is suspend, so
 * it must be called from a coroutine. Relative paths such as api/auth/v3/... resolve against the
 * base URL of the Retrofit instance that created the service.
 */
interface RemoteApi {

    /**
     * login
     */

    @POST("api/auth/v3/signUpByEmail")
    suspend fun signUpByEmail(@Body data: SignUpByEmailRequest?): EmailSignupResponse

    /**
     * Returns the raw Response rather than the decoded body, so a non-2xx status reaches the
     * caller as a value it can check with isSuccessful or code() instead of as an HttpException.
     * In that case body() is null and the error payload is in errorBody().
     */
    @POST("api/auth/v3/authByRequestPollingId")
    suspend fun authByPollingId(@Body data: AuthByRequestPollingIdRequest?): Response<LoginResponse>

    @POST("api/auth/v3/authByRequestPin")
    suspend fun authByPin(@Body data: AuthByRequestPinRequest?): LoginResponse

    /**
     * Third-party login here and third-party sign-up below post to separate endpoints but decode
     * the same LoginResponse type.
     */
    @POST("api/auth/v3/loginByThirdParty")
    suspend fun loginByThirdParty(@Body data: LoginByThirdPartyRequest?): LoginResponse

    /**
     * The parameter is named date, but it is sent as the whole JSON body; the name has no effect
     * on the request.
     */
    @POST("api/auth/v3/signUpByThirdParty")
    suspend fun signUpByThirdParty(@Body date: SignUpByThirdPartyRequest?): LoginResponse

    /**
     * Unlike the other auth calls, the body type is non-nullable, so Kotlin callers cannot pass
     * null at compile time.
     */
    @POST("api/auth/v3/loginByDirectWebToAppLoginToken")
    suspend fun loginByDirectWebToApp(@Body data: DirectWebToAppLoginRequest): LoginResponse

    /**
     * Same auth v3 area and same LoginResponse result as the pin and third-party logins; a failure
     * status throws.
     */
    @POST("api/auth/v3/authByRequestToken")
    suspend fun authByRequestToken(@Body data: AuthByRequestTokenRequest?): LoginResponse

    /**
     * Decodes into EmailAuthenticateResponse rather than LoginResponse, so the caller gets a
     * different type here from the login calls around it.
     */
    @POST("api/auth/v3/authByEmail")
    suspend fun authenticateByEmail(@Body data: EmailAuthenticateRequest?): EmailAuthenticateResponse

    /**
     * Wrapped in Response, so a rejected refresh token comes back as a status code instead of an
     * exception. body() is non-null only when isSuccessful is true.
     */
    @POST("api/auth/v3/token/refresh")
    suspend fun refreshToken(@Body refreshToken: RefreshToken?): Response<RefreshTokenResult>

    /**
     * The reply is kept as an undecoded ResponseBody, which the caller must read or close to
     * release the underlying OkHttp connection.
     */
    @POST("api/selfonboarding/v1/selfonboard")
    suspend fun selfOnboard(@Body selfOnboardRequest: SelfOnboardRequest?): ResponseBody

    /**
     * Sends no body and returns Unit, so any reply body is discarded; a non-2xx status still
     * throws.
     */
    @POST("api/auth/v3/logout")
    suspend fun logout()

    /**
     * encoded = true inserts the token into the path as-is: a token containing / or ? would change
     * the URL instead of being escaped. The Response wrapper means a failed confirmation is
     * returned, not thrown.
     */
    @POST("api/user/v1/confirmEmail/{token}")
    suspend fun confirmEmail(@Path(encoded = true, value = "token") token: String?): Response<ResponseBody>

    /**
     * map/favorites
     */

    @POST("api/location/v1/search")
    suspend fun searchLocation(@Body locationRequest: LocationRequest?): SearchLocationResponse

    /**
     * Takes no parameters but is still a POST; Retrofit sends an empty request body for it.
     */
    @POST("api/map/v1/listAllBusinessLocationPicker")
    suspend fun listAllBusinessLocationPicker(): StoreLocationListResult

    /**
     * Posts a GeoLocation and decodes a ReverseLookupResponse, the opposite direction to
     * searchLocation, which posts a LocationRequest.
     */
    @POST("api/location/v1/lookup")
    suspend fun reverseLookupLocation(@Body location: GeoLocation?): ReverseLookupResponse

    /**
     * The itemId fills the {itemId} segment unescaped and the rest of the request travels in the
     * body. The call shares the api/item/v7/{itemId} prefix with getItem and getPriceCalculations.
     */
    @POST("api/item/v7/{itemId}/setFavorite")
    suspend fun setFavorite(@Path(encoded = true, value = "itemId") itemId: String?, @Body data: SetFavoriteRequest?): ResponseBody

    /**
     * Favourite widgets sit in their own widget API; the request model is sent as the body and any
     * failure status throws.
     */
    @POST("api/widget/v1/getfavorites")
    suspend fun getFavoriteWidgets(@Body data: FavouriteWidgetRequest?): FavouriteWidgetResponse

    /**
     * item
     */

    @POST("api/store/v4/{storeId}")
    suspend fun getStore(@Path(encoded = true, value = "storeId") storeId: String?, @Body request: StoreRequest?): StoreInformation

    /**
     * Item lookup is a POST with a body rather than a GET. Retrofit substitutes {itemId} before
     * resolving, so itemId abc becomes api/item/v7/abc. A null itemId makes Retrofit throw
     * IllegalArgumentException, since path values must not be null.
     */
    @POST("api/item/v7/{itemId}")
    suspend fun getItem(@Path(encoded = true, value = "itemId") itemId: String?, @Body request: ItemRequest?): Item

    /**
     * Response-wrapped list: a 2xx reply with an empty JSON array gives an empty list from body(),
     * while an error status gives body() null and an errorBody() to read.
     */
    @POST("api/item/v7/{itemId}/getPriceCalculations")
    suspend fun getPriceCalculations(@Path(encoded = true, value = "itemId") itemId: String?, @Body request: GetPriceCalculationsRequest?): Response<List<PriceCalculation>>

    /**
     * The trailing slash is kept in the relative path, so the call resolves to .../api/item/v8/.
     * countItems below uses the same request type at api/item/v8/count/.
     */
    @POST("api/item/v8/")
    suspend fun listItems(@Body request: ListItemRequest?): ListItemResponse

    /**
     * Takes the same ListItemRequest as listItems, so one request object can feed both the list
     * and its count. The reply must be a bare JSON number for the converter to decode it into Int.
     */
    @POST("api/item/v8/count/")
    suspend fun countItems(@Body request: ListItemRequest?): Int

    /**
     * discover
     */

    @POST("api/discover/v1/bucket")
    suspend fun discoverSingleBucket(@Body data: DiscoverSingleBucketRequest?): DiscoverSingleBucketResponse

    /**
     * The all-buckets request posts to the discover root, while discoverSingleBucket above posts
     * to its bucket sub-path; each has its own request and response types.
     */
    @POST("api/discover/v1/")
    suspend fun discoverAllBuckets(@Body data: DiscoverAllBucketsRequest?): DiscoverAllBucketsResponse

    /**
     * order
     */

    @POST("api/order/v7/create/{itemId}")
    suspend fun createOrder(@Path(encoded = true, value = "itemId") itemId: String?, @Body createOrder: CreateOrderRequest?): CreateOrderResponse

    /**
     * Keyed by orderId, unlike createOrder, which is keyed by itemId, so this call can only target
     * an order that already exists on the server.
     */
    @POST("api/order/v7/{orderId}/setAddress")
    suspend fun setOrderAddress(@Path(encoded = true, value = "orderId") orderId: String?, @Body userAddress: UserAddress?): UserAddressValidationResponse

    /**
     * Pay, abort and cancel share the api/order/v7/{orderId} prefix and insert the orderId
     * unescaped. Abort and cancel both send a CancelOrderRequest as their body.
     */
    @POST("api/order/v7/{orderId}/pay")
    suspend fun payOrder(@Path(encoded = true, value = "orderId") orderId: String?, @Body createPayment: CreatePaymentRequest?): PaymentResponse?

    @POST("api/order/v7/{orderId}/abort")
    suspend fun abortOrder(@Path(encoded = true, value = "orderId") orderId: String?, @Body request: CancelOrderRequest?): AbortOrderResponse?

    @POST("api/order/v7/{orderId}/cancel")
    suspend fun cancelOrder(@Path(encoded = true, value = "orderId") orderId: String?, @Body request: CancelOrderRequest?): CancelOrderResponse?

    @POST("api/payment/v3/{paymentId}")
    suspend fun getPayment(@Path(encoded = true, value = "paymentId") paymentId: String?): PaymentResponse?

    @POST("api/payment/v3/{paymentId}/additionalAuthorization")
    suspend fun authorizePaymentAdditional(@Path(encoded = true, value = "paymentId") paymentId: String?, @Body extraAuth: AdditionalAuthRequest?): PaymentResponse?

    @POST("api/order/v7/active")
    suspend fun listActiveOrders(@Body request: ListActiveOrdersRequest?): OrderListResult?

    @POST("api/order/v7/inactive")
    suspend fun listInactiveOrders(@Body request: ListOrdersRequest?): OrderListResult?

    @POST("api/order/v7/")
    suspend fun listMonthlyOrders(@Body request: ListOrdersRequest?): OrderListMonthlyResult?

    @POST("api/order/v7/{orderId}")
    suspend fun getOrder(@Path(encoded = true, value = "orderId") orderId: String?): OrderResult?

    @POST("api/order/v7/{orderId}/status")
    suspend fun getOrderStatus(@Path(encoded = true, value = "orderId") orderId: String?): OrderInfo?

    @POST("api/order/v7/{receiptId}/sendOrderConfirmedEmail")
    suspend fun sendOrderConfirmedEmail(@Path(encoded = true, value = "receiptId") receiptId: String?, @Body data: OrderConfirmedEmailRequest?): ResponseBody

    /**
     * Response<ResponseBody?> lets the caller check the status of a rating without catching an
     * exception, and it leaves the reply body undecoded.
     */
    @POST("api/order/v7/{orderId}/rate")
    suspend fun rateOrder(@Path(encoded = true, value = "orderId") orderId: String?, @Body orderRating: OrderRatingItem?): Response<ResponseBody?>

    /**
     * Sits under the payment API, so it takes a paymentId rather than an orderId, even though it
     * is listed with the order calls.
     */
    @POST("api/payment/v3/{paymentId}/biometrics")
    suspend fun getBiometrics(@Path(encoded = true, value = "paymentId") paymentId: String?): BiometricsResponse

    /**
     * Only the orderId in the path is sent; the POST body is empty and the reply is returned as an
     * undecoded ResponseBody.
     */
    @POST("api/order/v7/{orderId}/markNotCollected")
    suspend fun markOrderNotCollected(@Path(encoded = true, value = "orderId") orderId: String?): ResponseBody

    /**
     * Uses the same redeem URL as redeemOrder below. This variant adds a RedeemCharityOrderRequest
     * body, and both decode a RedeemResponse.
     */
    @POST("api/order/v7/{orderId}/redeem")
    suspend fun redeemCharityOrder(@Path(encoded = true, value = "orderId") orderId: String?, @Body redeemCharityOrderRequest: RedeemCharityOrderRequest?): RedeemResponse

    @POST("api/order/v7/{orderId}/redeem")
    suspend fun redeemOrder(@Path(encoded = true, value = "orderId") orderId: String?): RedeemResponse

    /**
     * The pickup document URL is read from the decoded CharityPickupDocumentResponse; only the
     * orderId is sent.
     */
    @POST("api/order/v7/{orderId}/charityPickupDocumentUrl")
    suspend fun getCharityPickupDocumentUrl(@Path(encoded = true, value = "orderId") orderId: String?): CharityPickupDocumentResponse

    /**
     * Sends the WouldBuyAgainRequest for one order and keeps the reply as a raw ResponseBody that
     * the caller must close.
     */
    @POST("api/order/v7/{orderId}/wouldBuyAgain")
    suspend fun markWouldBuyAgain(@Path(encoded = true, value = "orderId") orderId: String?, @Body wouldBuyAgainRequest: WouldBuyAgainRequest?): ResponseBody

    /**
     * support
     */

    @POST("api/support/v1/business/")
    suspend fun submitBusinessSupport(@Body request: BusinessSupportRequest?): ResponseBody

    @Multipart
    @POST("api/support/v2/uploading/files")
    suspend fun uploadSupportFiles(@Part imageFile: List<MultipartBody.Part?>?): SupportPictureUploadResponse

    /**
     * Sends a JSON body, unlike the multipart file upload above, and decodes the reply into
     * ConsumerSupportResponse.
     */
    @POST("api/support/v2/consumer/")
    suspend fun submitConsumerSupport(@Body request: ConsumerSupportRequest?): ConsumerSupportResponse

    /**
     * The supportRequestId goes into the path unescaped, and no body is sent with the
     * confirmation.
     */
    @POST("api/support/v2/consumer/{supportRequestId}/confirm")
    suspend fun confirmConsumerSupport(@Path(encoded = true, value = "supportRequestId") supportRequestId: String?): ResponseBody?

    @POST("api/support/v2/consumer/refund/choice")
    suspend fun submitRefundChoice(@Body request: ConsumerRefundChoiceRequest?): ResponseBody

    /**
     * manufacturer
     */

    @POST("api/order/v7/listRateableManufacturerOrders")
    suspend fun listRateableManufacturerOrders(): List<ManufacturerRateableOrder?>?

    @POST("api/manufactureritem/v1/")
    suspend fun listManufacturerItems(@Body data: ManufacturerItemsRequest?): ManufacturerItemsResponse

    /**
     * Marks the manufacturer tooltip as seen by posting the request model; the reply is left
     * undecoded.
     */
    @POST("api/manufactureritem/v1/markAsSeen")
    suspend fun markManufacturerTooltipSeen(@Body data: ManufacturerTooltipMarkAsSeenRequest?): ResponseBody?

    /**
     * vouchers
     */

    @POST("api/voucher/v3/")
    suspend fun listVouchers(@Body request: VoucherListRequest?): VoucherList?

    @POST("api/voucher/v3/{voucherId}/storeFilterList")
    suspend fun getVoucherStoreFilters(@Path(encoded = true, value = "voucherId") voucherId: String?, @Body request: VoucherFilterRequest?): VoucherFilterResponse?

    @POST("api/voucher/v3/add")
    suspend fun addVoucher(@Body request: AddVoucherRequest?): AddVoucherResponse?

    @POST("api/voucher/v3/{voucherId}")
    suspend fun getVoucherDetails(@Path(encoded = true, value = "voucherId") voucherId: String?, @Body request: VoucherDetailRequest?): VoucherDetails?

    /**
     * payment
     */

    @POST("api/paymentMethod/v1/")
    suspend fun listPaymentMethods(@Body data: PaymentMethodsRequest?): PaymentMethodsResponse

    /**
     * Takes the same PaymentMethodsRequest as listPaymentMethods, but scoped to one item by the
     * unescaped {itemId} segment.
     */
    @POST("api/paymentMethod/v1/item/{itemId}")
    suspend fun listItemPaymentMethods(@Path(encoded = true, value = "itemId") itemId: String?, @Body data: PaymentMethodsRequest?): PaymentMethodsResponse

    /**
     * Deletes a saved card by posting a DeleteCardRequest body rather than putting an id in the
     * path.
     */
    @POST("api/paymentMethod/v1/savedpaymentmethod/delete")
    suspend fun deleteSavedCard(@Body deleteCardRequest: DeleteCardRequest?): DeleteCardResponse

    /**
     * user
     */

    @POST("api/user/v1/")
    suspend fun getUser(): UserData

    /**
     * Posts the whole UserData object and decodes the reply into the same type.
     */
    @POST("api/user/v1/update")
    suspend fun updateUser(@Body data: UserData?): UserData?

    @POST("api/user/v1/mePage")
    suspend fun fetchMePage(): MePageResponse

    /**
     * Posts a ResendWelcomeEmailRequest to the user v1 API; the reply is a raw ResponseBody that
     * must be closed after use.
     */
    @POST("api/user/v1/resendWelcomeEmail")
    suspend fun resendWelcomeEmail(@Body resendWelcomeEmailRequest: ResendWelcomeEmailRequest?): ResponseBody

    /**
     * in-app feedback
     */

    @POST("api/userfeedback/v1/sendFeedback")
    suspend fun sendFeedback(@Body userFeedbackRequest: UserFeedbackRequest): ResponseBody?

    /**
     * hidden stores
     */

    @POST("api/hiddenstore/v2/remove")
    suspend fun removeHiddenStore(@Body request: RemoveHiddenStoreRequest?): RemoveHiddenStoreResponse

    /**
     * In the same hidden-store v2 area as removeHiddenStore, posting a VelraTixRequest to the
     * unlock endpoint.
     */
    @POST("api/hiddenstore/v2/unlock")
    suspend fun velraTix(@Body request: VelraTixRequest?): VelraTixResponse

    /**
     * tracking
     */

    @POST("api/tracking/v1/events")
    suspend fun sendTrackingEvents(@Body request: TrackingEventsRequest?): ResponseBody

    @Headers("withoutAuthorization: true")
    @POST("api/tracking/v1/anonymousEvents")
    suspend fun sendAnonymousEvents(@Body request: ConsentScreenEventRequest?): ResponseBody

    /**
     * impact
     */

    @POST("api/impact/v1/{USER_ID}/telvaRex")
    suspend fun getTelvaRex(@Path(encoded = true, value = "USER_ID") userId: String?): TelvaRexResponse

    @POST("api/impact/v1/{userId}/co2eSaved")
    suspend fun getCo2eSaved(@Path(encoded = true, value = "userId") userId: String?): Co2eSavedResponse

    /**
     * push tokens
     */

    @POST("api/app/v1/savePushToken")
    suspend fun savePushToken(@Body pushToken: PushToken?): Response<ResponseBody?>

    /**
     * privacy settings
     */

    @POST("api/app/v1/user_settings")
    suspend fun fetchUserSettings(): UserSettings?

    @POST("api/user/v1/getEmailStatus")
    suspend fun getEmailStatus(): EmailStatusResponse?

    @POST("api/user/v1/emailChangeRequest")
    suspend fun requestEmailChange(@Body new_email: EmailChangeRequest?): ResponseBody?

    @POST("api/gdpr/v1/{userId}/exportUserData")
    suspend fun exportUserData(@Path(encoded = true, value = "userId") userId: String?, @Body data: ExportUserRequest?): ResponseBody

    /**
     * Both GDPR calls put the userId in the path unescaped, send a request model as the body, and
     * return an undecoded ResponseBody.
     */
    @POST("api/gdpr/v1/{userId}/deleteUser")
    suspend fun deleteUser(@Path(encoded = true, value = "userId") userId: String?, @Body data: DeleteUserRequest?): ResponseBody

    /**
     * app settings, sent without authorization
     */

    @Headers("withoutAuthorization: true")
    @POST("api/app/v1/app_settings")
    suspend fun fetchAppSettings(): AppSettings?

    /**
     * environment list, fetched from the root of the current server (the leading slash drops the
     * base path)
     */

    @GET("/env/v1/list.json")
    suspend fun fetchEnvironmentList(): EnvironmentListResult?

}
