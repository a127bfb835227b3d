// Stands in for facebook-login's NativeAppLoginMethodHandler under its minified name, with the
// members editdata.DispatchRunnable calls: i and q (the access and authentication token steps of
// processSuccessResponse, private in the SDK) and p (handleResultError, protected there).
package oe

import android.os.Bundle

abstract class d0_2 {
    abstract fun i(extras: Bundle, request: oe.s.d_2)
    abstract fun q(extras: Bundle, request: oe.s.d_2)
    abstract fun p(request: oe.s.d_2, errorType: String?, errorMessage: String?, errorCode: String?)
}
