/*
 * Shares the large bundled image to Snapchat: run fetches its URI from sharingHelper, creates the
 * intent holder, then on Main assigns a SEND intent to the view model's shareIntents.
 */
package app.purchasesuccess.share

import android.content.Intent
import android.net.Uri
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareSnapChatJob(
    private val model: PurchaseSuccessViewModel
) {

  class ShareSnapChatIntent(
      private val model: PurchaseSuccessViewModel,
      private val uri: Uri
  ) {

    fun run() {
      val shareIntents = model.shareIntents

      checkNotNull(model.sharingHelper)

      val intent = Intent("android.intent.action.SEND")

      val type = "image/*"
      intent.setType(type)
      intent.putExtra("android.intent.extra.STREAM", uri)

      val snapchatPackage = "com.snapchat.android"
      val activityName = "$snapchatPackage.LandingPageActivity"

      // An explicit class name sends the intent straight to Snapchat's landing activity, so no
      // chooser appears.
      intent.setClassName(snapchatPackage, activityName)

      shareIntents.value = intent
    }

  }

  suspend fun run() {
    // Throws if sharingHelper is null; checkNotNull in the intent builder repeats the check.
    val sharingHelper = model.sharingHelper!!

    val imageUri = sharingHelper.let {
      it.getImageUri(R.drawable.gfx_meals_save_share_big)
    }

    val intent = ShareSnapChatIntent(model, imageUri)
    withContext(Dispatchers.Main) { intent.run() }
  }

}
