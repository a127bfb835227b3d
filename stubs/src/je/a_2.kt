// Stands in for the Facebook SDK's CrashShieldHandler under its short name: b(obj) = isObjectCrashing,
// a(obj, t) = handleThrowable; both hand on to the served facebook-core.
package je

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object a_2 {
    @JvmStatic
    fun b(obj: Any): Boolean = CrashShieldHandler.isObjectCrashing(obj)

    @JvmStatic
    fun a(obj: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, obj)
}
