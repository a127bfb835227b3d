// Stands in for the Google Pay (play-services-wallet, not served) callback binder of a payment-data
// call: completes the waiting task with the data, or fails it with the status.
package wallet

import android.os.Binder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

class PaymentDataCallbacks(private val completion: TaskCompletionSource<Any?>) : Binder() {
    fun onResult(status: Status, data: Any?) {
        if (status.isSuccess) completion.trySetResult(data) else completion.trySetException(ApiException(status))
    }
}
