package social.internal

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import kotlin.jvm.internal.Ref

/**
 * Passes a Facebook dialog's result to its callback manager (a fresh one when none was set), then
 * unregisters the launcher, which is used once.
 */
class AppCallResultCallback(
    private val callbackManager: CallbackManager?,
    private val requestCode: Int,
    private val launcherRef: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
) : ActivityResultCallback<Pair<Int, Intent?>> {
    override fun onActivityResult(result: Pair<Int, Intent?>) {
        val manager = callbackManager ?: CallbackManagerImpl()
        manager.onActivityResult(requestCode, result.first, result.second)
        launcherRef.element?.let { launcher ->
            synchronized(launcher) {
                launcher.unregister()
                launcherRef.element = null
            }
        }
    }
}
