/*
 * Bottom sheet dialog that offers story and feed share choices after a purchase. It reveals the
 * story and feed boxes only for share targets whose component name matches one of two handler
 * activities. Both icons get click listeners either way. Cancelling runs the supplied listener.
 * The sheet's behavior is set to a fixed state, and a BottomSheetCallback built on this dialog is
 * attached.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.itemview.callbacks.ContextMenuActionListener
import app.share.ShareTarget
import com.adyen.checkout.qrcode.c_2
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PurchaseShareSheet(
  activity: PurchaseSuccessActivity,
  shareTargets: List<ShareTarget>,
  onStoryClick: Runnable,
  onFeedClick: Runnable,
  onCancel: DialogInterface.OnCancelListener
) : BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {
  val shareTargets: List<ShareTarget>
  val onStoryClick: Runnable
  val onFeedClick: Runnable
  val onCancel: DialogInterface.OnCancelListener

  init {
    // Inflated with a null parent because setContentView places it inside the dialog's sheet
    // container.
    @SuppressLint("InflateParams") val view: View = View.inflate(context, R.layout.instagram_bottom_sheet_selector, null)
    this.setContentView(view)
    this.shareTargets = shareTargets
    this.onStoryClick = onStoryClick
    this.onFeedClick = onFeedClick
    this.onCancel = onCancel
    // Targets matching neither name are skipped, and a repeated match just sets the same views
    // again. With no match, both boxes keep their layout visibility.
    for (shareTarget in shareTargets) {
      val icon: Drawable = shareTarget.icon
      val componentName = shareTarget.componentName
      if (componentName == "com.instagram.share.handleractivity.StoryShareHandlerActivity") {
        val storyIcon = findViewById<ImageView>(R.id.storyIcon)!!
        storyIcon.setBackground(icon)
        val storyText = findViewById<TextView>(R.id.storyText)!!
        storyText.text = context.getText(R.string.purchase_success_shareable_instagram_story)
        val storyBox = findViewById<LinearLayout>(R.id.storyBox)!!
        storyBox.visibility = View.VISIBLE
      } else if (componentName == "com.instagram.share.handleractivity.ShareHandlerActivity") {
        val feedText = findViewById<TextView>(R.id.feedText)!!
        feedText.text = context.getText(R.string.purchase_success_shareable_instagram_feed)
        val feedIcon = findViewById<ImageView>(R.id.feedIcon)!!
        feedIcon.setBackground(icon)
        val feedBox = findViewById<LinearLayout>(R.id.feedBox)!!
        feedBox.visibility = View.VISIBLE
      }
    }
    // Listeners are attached even when the matching box was never made visible.
    val storyIcon = findViewById<ImageView>(R.id.storyIcon)!!
    storyIcon.setOnClickListener(ContextMenuActionListener(this, 9))
    val feedIcon = findViewById<ImageView>(R.id.feedIcon)!!
    feedIcon.setOnClickListener(c_2(13, this))
    this.setOnCancelListener(this.onCancel)
    // The parent exists only after setContentView above; the cast throws if it is null.
    val parent = view.parent as View
    val behavior = BottomSheetBehavior.from(parent)
    behavior.state = 3
    val callback = BottomSheetCallback(this)
    behavior.setBottomSheetCallback(callback)
    // The window can be null, so the animation style is set only when it exists.
    if (this.window != null) {
      this.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }
  }

  companion object {
    const val DEFAULT_STATE: Int = 0;
  }
}
