/*
 * Publishes an Instagram feed share intent for the small bundled image through the view model's
 * shareIntents. The outer run resolves the image URI with sharingHelper in the caller's context,
 * then switches to Main, where the nested class builds the SEND intent and assigns it.
 */
package app.purchasesuccess.share

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareInstagramFeedJob(
    private val model: PurchaseSuccessViewModel
) {

  class ShareInstagramFeedIntent(
      private val model: PurchaseSuccessViewModel,
      private val uri: Uri
  ) {

    fun run() {
      val shareIntents = model.shareIntents

      checkNotNull(model.sharingHelper)

      val intent = Intent("android.intent.action.SEND")

      intent.setType("image/*")
      intent.putExtra("android.intent.extra.STREAM", uri)

      val instagramShareString = "com.instagram.share.handleractivity.ShareHandlerActivity"

      intent.setPackage( "com.instagram.android")

      val componentName = ComponentName(
        "com.instagram.android",
        instagramShareString
      )

      // With both package and explicit component set, only Instagram's share handler activity can
      // receive this intent.
      intent.setComponent(componentName)

      shareIntents.value = intent
    }

  }

  suspend fun run() {
    // sharingHelper must be set before run; !! throws NullPointerException otherwise, and the
    // inner run checks it again.
    val sharingHelper = model.sharingHelper!!

    val drawableId = R.drawable.gfx_meals_save_share_small
    val imageUri = sharingHelper
      .let { it.getImageUri(drawableId) }

    withContext(Dispatchers.Main) {
      ShareInstagramFeedIntent(model, imageUri).run()
    }
  }

}
