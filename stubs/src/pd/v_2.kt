// Stands in for FacebookSdk under its short name: a() = getApplicationContext, c() = getExecutor.
package pd

import android.content.Context
import com.facebook.FacebookSdk
import java.util.concurrent.Executor

object v_2 {
    @JvmStatic
    fun a(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun c(): Executor = FacebookSdk.getExecutor()
}
