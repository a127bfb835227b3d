/*
 * Wraps the voucher endpoints of RemoteApi: redeeming a code, reading a voucher's details, reading
 * its store filters and listing the user's vouchers. Every request is built with the user id that
 * UserDataManager holds at call time. The remaining methods are thin wrappers over the four
 * request methods: one substitutes an empty array for a missing list, and one picks which filter
 * array applies.
 */
package app.auth2

import app.auth3.TokenUtil
import app.settings.UserDataManager
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList
import network.RemoteApi
import util.isHttpStatus

// Each call validates the token first and, on HTTP 401, retries once if the token refresh succeeds.
class VoucherRepository(
    private val apiService: RemoteApi,
    private val userSession: UserDataManager
) {

    /**
     * Token validation runs before the try, so a failure there is not retried.
     */
    suspend fun addVoucher(voucherCode: String): AddVoucherResponse {
        TokenUtil.validateToken()
        return try {
            // A null result fails the !! inside the try, so it reaches the same catch as a failed
            // request.
            apiService.addVoucher(AddVoucherRequest(userSession.getUser().userId, voucherCode))!!
        } catch (e: Exception) {
        // The && keeps refreshToken from running unless the error is a 401, and any other error is
        // rethrown unchanged.
        if (isHttpStatus(401, e) && TokenUtil.refreshToken()) {
            // This retry sits outside the try, so a second failure propagates without another
            // refresh.
            return apiService.addVoucher(AddVoucherRequest(userSession.getUser().userId, voucherCode))!!
        }
            throw e
        }

    }

    suspend fun getVoucherDetails(voucherId: String): VoucherDetails {
        TokenUtil.validateToken()
        return try {
            apiService.getVoucherDetails(
                voucherId,
                VoucherDetailRequest(userSession.getUser().userId)
            )!!
        } catch (e: Exception) {
            if (isHttpStatus(401, e) && TokenUtil.refreshToken()) {
                // The request is rebuilt rather than reused, so the user id is read again after
                // the refresh.
                return apiService.getVoucherDetails(
                    voucherId,
                    VoucherDetailRequest(userSession.getUser().userId)
                )!!
            }
            throw e
        }
    }

    suspend fun getVoucherFilter(storeId: String): VoucherFilterResponse{
        TokenUtil.validateToken()
        return try {
            apiService.getVoucherStoreFilters(
                storeId,
                VoucherFilterRequest(userSession.getUser().userId)
            )!!
        } catch (e: Exception) {
            if (isHttpStatus(401, e) && TokenUtil.refreshToken()) {
                return apiService.getVoucherStoreFilters(
                    storeId,
                    VoucherFilterRequest(userSession.getUser().userId)
                )!!
            }
            throw e
        }
    }

    suspend fun getVoucherList(): VoucherList {
        TokenUtil.validateToken()
        return try {
            apiService.listVouchers(VoucherListRequest(userSession.getUser().userId))!!
        } catch (e: Exception) {
            if (isHttpStatus(401, e) && TokenUtil.refreshToken()) {
                return apiService.listVouchers(VoucherListRequest(userSession.getUser().userId))!!
            }
            throw e
        }
    }

    /** The user's vouchers; none when the list has none. */
    suspend fun getVouchers(): Array<Voucher> = getVoucherList().vouchers ?: emptyArray()

    /**
     * Same call as getVoucherList, with the same token check and single retry.
     */
    suspend fun fetchVouchers(): VoucherList = getVoucherList()

    /**
     * Delegates to getVoucherFilter, so it makes one filter request with the same retry handling.
     */
    suspend fun getVoucherFilters(voucherId: String): VoucherFilterResponse = getVoucherFilter(voucherId)

    /** The stores the voucher is limited to (whitelist) or excluded from (blacklist); null for neither. */
    suspend fun getFilteredStores(voucher: VoucherDetails): Array<FilteredStore>? =
        when (voucher.filterType) {
            // Needs a non-null id, because a null id throws before any request; each branch issues
            // one filter request, and other filter types make none.
            FilterType.WHITELIST -> getVoucherFilter(voucher.id!!).whitelist
            FilterType.BLACKLIST -> getVoucherFilter(voucher.id!!).blacklist
            else -> null
        }
}
