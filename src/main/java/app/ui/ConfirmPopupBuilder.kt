/*
 * Configures and shows a centered confirmation popup. Callers set the mutable fields or the
 * resource-based setters and then call build. It inflates the layout, hides each part whose value
 * is unset, wires the buttons and dismissal to helper callbacks that receive this builder, and
 * shows the window. The resource setters resolve strings through the activity when they are
 * called, so they store null when the activity is null and must run before build. After the first
 * layout pass, the cover image is hidden if the description needs scrolling.
 */
package app.ui

import android.app.Activity
import android.graphics.Point
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.animation.CompositionLoader
import app.async.TypefaceLoader
import app.auth3.ClickableUrlSpan
import app.auth3.NetworkUtils
import app.favorites.LottieResultListener
import app.input.ThrottledClickListener
import logging.Logger
import app.almeza.callbacks.DismissPopupConsumer
import app.alviza.DismissListener
import colors.ColorResolver
import app.ui.callbacks2.ActionConsumer
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.customview.BottomFadingScrollView

class ConfirmPopupBuilder(val activity: Activity?) {
    var title: String? = null
    var description: CharSequence? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var positiveBackgroundRes: Int? = null
    var fadeIn: Boolean = false
    var allCaps = false
    var cancelable = false
    @JvmField
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var anchorView: View? = null
    /**
     * When true, the description is parsed as HTML and its URL spans are swapped for clickable
     * spans that open an in-app web view.
     */
    var linkifyDescription: Boolean = false
    /**
     * Applied to the window both as its focusable flag and as its outside-touchable flag.
     */
    var focusable = true
    /**
     * Drawable resource for the cover image. The value -1 means there is no cover, and the image
     * view is hidden.
     */
    var coverRes = -1
    /**
     * Height in pixels for the cover image. Only values above zero override the layout height.
     */
    var coverHeight = 0
    var animationFile: String? = null

    fun setTitle(stringResId: Int) {
        this.title = this.activity?.resources?.getString(stringResId)
    }

    fun setDescription(stringResId: Int) {
        this.description = this.activity?.resources?.getString(stringResId)
    }

    fun setPositiveText(stringResId: Int) {
        this.positiveText = this.activity?.resources?.getString(stringResId)
    }

    fun setNegativeText(stringResId: Int) {
        this.negativeText = this.activity?.resources?.getString(stringResId)
    }

    fun setPositiveAction(positiveBtnAction: () -> Unit) {
        this.positiveAction = positiveBtnAction
    }

    /**
     * Returns null without showing anything when the activity is null or finishing. Otherwise it
     * returns a window that is already on screen.
     */
    fun build(): PopupWindow? {
        val safeActivity = this.activity ?: return null
        if (safeActivity.isFinishing) {
            return null
        }

        val rootView = MaxHeightLinearLayout(safeActivity)
        val size = Point()
        safeActivity.windowManager.defaultDisplay.getSize(size)
        // Leaves a 32 dp inset in total. For example, if dpToPx(32) gives 96 px, a display 1080 px
        // wide yields a popup 984 px wide.
        val popupWindowWidth = size.x - NetworkUtils.dpToPx(32)
        val popupWindowHeight = size.y - NetworkUtils.dpToPx(32)
        View.inflate(rootView.context, R.layout.confirm_popup, rootView)
        // Width is fixed while height wraps the content, and the height is capped at the display
        // height minus the same inset.
        rootView.maxHeight = popupWindowHeight

        val popupWindow = PopupWindow(rootView, popupWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
        val tvDescription: TextView = rootView.findViewById(R.id.tvDescription)
        val btnPositive = rootView.findViewById<Button>(R.id.btnPositive)
        val btnNegative = rootView.findViewById<Button>(R.id.btnNegative)
        val ivCover : ImageView = rootView.findViewById(R.id.ivCover)
        val animationView: LottieAnimationView = rootView.findViewById(R.id.animation)
        val svDescription: BottomFadingScrollView = rootView.findViewById(R.id.svDescription)

        this.title?.let {
            tvTitle.text = it
        } ?: run {
            tvTitle.visibility = View.GONE
        }

        if (coverRes != -1) {
            ivCover.setImageResource(coverRes)
        } else {
            ivCover.visibility = View.GONE
        }

        Logger.tree.log("animationFile: $animationFile")
        animationFile?.let {
            animationView.visibility = View.VISIBLE
            CompositionLoader.fromAsset(safeActivity, it).addListener(LottieResultListener(animationView, 1))
        } ?: run {
            animationView.visibility = View.GONE
        }

        if (coverHeight > 0) {
            ivCover.layoutParams.height = this.coverHeight
        }

        // Adjust margins if title missing
        if (tvTitle.visibility == View.GONE) {
            // The cast requires tvDescription's parent in confirm_popup to be a FrameLayout. This
            // sets a 24 dp top margin and zeroes the other margins.
            val layoutParams = tvDescription.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, NetworkUtils.dpToPx(24), 0, 0)
            tvDescription.layoutParams = layoutParams
        }

        // Set description
        this.description?.let { desc ->
            if (linkifyDescription) {
                tvDescription.setLinkTextColor(ColorResolver.getColor(safeActivity, R.color.green_10))
                tvDescription.movementMethod = LinkMovementMethod.getInstance()
                // HTML is parsed from the plain string form of the description, so any spans
                // already present in a CharSequence description are lost before the links are
                // rebuilt.
                val spanned = NetworkUtils.fromHtml(desc.toString())
                val text = SpannableString(spanned)
                val spans = text.getSpans(0, text.length, URLSpan::class.java)
                // Replace every URL span with a clickable span that runs the link action
                for (span in spans) {
                    // Each replacement keeps the original span's start and end.
                    // AllergensLinkAction receives this builder so it can reach the activity when
                    // the link is clicked.
                    val clickableSpan = ClickableUrlSpan(safeActivity, AllergensLinkAction(this, span), span.url)
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    text.removeSpan(span)
                    text.setSpan(clickableSpan, spanStart, spanEnd, 0)
                }
                tvDescription.text = text
            } else {
                tvDescription.text = desc
            }
        } ?: run {
            tvDescription.visibility = View.GONE
        }

        // Positive button configuration
        this.positiveBackgroundRes?.let {
            btnPositive.background = safeActivity.getDrawable(it)
        }
        this.positiveText?.let {
            btnPositive.text = it
        } ?: run {
            btnPositive.visibility = View.GONE
        }


        // Positive button action
        btnPositive.setOnClickListener(ThrottledClickListener(
            DismissPopupConsumer(this, 1, popupWindow)))

        val negativeLayoutParams = btnNegative.layoutParams as LinearLayout.LayoutParams
        negativeLayoutParams.setMargins(0, NetworkUtils.dpToPx(4), 0, 0)
        btnNegative.layoutParams = negativeLayoutParams
        // allCaps affects only the negative button; the positive button's caps come from the
        // layout.
        btnNegative.isAllCaps = this.allCaps

        this.negativeText?.let {
            btnNegative.text = it
        } ?: run {
            btnNegative.visibility = View.GONE
        }

        btnNegative.typeface = TypefaceLoader.getFont(R.font.tenon_bold, safeActivity)

        // Negative button action
        btnNegative.setOnClickListener(ThrottledClickListener(
            ActionConsumer(
                this,
                4,
                popupWindow,
            )))

        // Set before the window is shown, so dismissals by outside touch also reach this listener.
        popupWindow.setOnDismissListener(DismissListener(1, this))
        popupWindow.isFocusable = focusable
        popupWindow.isOutsideTouchable = focusable
        if (this.fadeIn) {
            rootView.startAnimation(AnimationUtils.loadAnimation(safeActivity, R.anim.fade_in_duration_500))
        }

        // Centered in the window of the anchor view if one is set, otherwise in the window of the
        // activity's content view.
        this.anchorView?.let {
            popupWindow.showAtLocation(it, Gravity.CENTER, 0, 0)
        } ?: run {
            popupWindow.showAtLocation(safeActivity.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
        }

        // Runs only after the window has been shown.
        NetworkUtils.dimBehind(popupWindow)

        val viewTreeObserver = svDescription.viewTreeObserver
        // Registered after showing so the check measures the real laid-out popup rather than an
        // unmeasured view.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val childAt: View? = svDescription.getChildAt(0)
                    if (childAt != null) {
                        val contentHeight = childAt.height
                        val scrollViewHeight = svDescription.height
                        val contentPaddingTop = svDescription.paddingTop
                        val contentPaddingBottom = svDescription.paddingBottom
                        val viewHeight = contentPaddingTop + contentHeight

                        // Example: with 16 px padding at top and bottom and 500 px of content in a
                        // 400 px scroll view, 400 < 532, so the cover is hidden to leave more
                        // room.
                        if (scrollViewHeight < viewHeight + contentPaddingBottom) {
                            // Content does not fit without scrolling, hide the cover
                            ivCover.visibility = View.GONE;
                        }
                    }

                    // Removed after the first layout pass so the check runs once, even when the
                    // scroll view has no child.
                    svDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        return popupWindow
    }
}
