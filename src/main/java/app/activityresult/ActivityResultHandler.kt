package app.activityresult

import android.content.Intent

/** Takes the activity results its screen hands on (the share dialogs answer through them). */
interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
