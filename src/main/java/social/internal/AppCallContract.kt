package social.internal

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.activity.result.contract.ActivityResultContract

/** Launches a Facebook dialog's intent and hands back the result code with the returned data. */
class AppCallContract : ActivityResultContract<Intent, Pair<Int, Intent?>>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> = Pair.create(resultCode, intent)
}
