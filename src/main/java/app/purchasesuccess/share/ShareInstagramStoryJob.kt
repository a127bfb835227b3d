/*
 * Prepares an Instagram story share: run gets a URI for the large bundled image from
 * sharingHelper, then on Main builds an ADD_TO_STORY intent and stores it in the view model's
 * shareIntents.
 */
package app.purchasesuccess.share

import android.content.Intent
import android.net.Uri
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareInstagramStoryJob(
    private val model: PurchaseSuccessViewModel
) {

  class ShareInstagramStoryIntent(
      private val model: PurchaseSuccessViewModel,
      private val uri: Uri
  ) {

    fun run() {
      val shareIntents = model.shareIntents

      checkNotNull(model.sharingHelper)

      val intent = Intent("com.instagram.share.ADD_TO_STORY")

      intent.setDataAndType(uri, "image/*")
      // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting Instagram read the image set as data.
      intent.setFlags(1)
      intent.setPackage("com.instagram.android")

      shareIntents.value = intent
    }

  }

  suspend fun run() {
    val sharingHelper = model.sharingHelper!!

    val drawableId = R.drawable.gfx_meals_save_share_big
    val imageUri = sharingHelper
      .let { it.getImageUri(drawableId) }

    withContext(Dispatchers.Main) {
      ShareInstagramStoryIntent(model, imageUri).run()
    }
  }

}
