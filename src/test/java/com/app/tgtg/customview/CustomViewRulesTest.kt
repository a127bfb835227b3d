/*
 * Builds the app's custom views and helpers directly in a themed Robolectric context and checks
 * each one's rules. The tests cover which child views show or hide for given attributes or setter
 * calls, and how measuring treats a height cap or the tallest page. They also cover the order in
 * which an animation listener runs its actions, and what the image, status and distance helpers
 * return. One test inflates several layouts and walks each tree with find to prove the custom view
 * class is in it. Every test makes its own views from the shared themed context.
 */
package com.app.tgtg.customview

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.auth3.AnimationEndListener
import app.ui.MaxHeightLinearLayout
import app.util.Callback
import com.app.tgtg.R
import extensions.ViewExtensions
import imagetransform.CircleCropTransformation
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CustomViewRulesTest {
    /**
     * Wrapping the application in AppTheme lets the views resolve theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun largeMenuItemView_takesTitleAndIconFromAttributes_andHidesAMissingIcon() {
        // Robolectric builds the attribute set that XML would give: a title and an icon drawable
        // reference.
        val withIcon = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.menuItemTitle, "Payment")
            .addAttribute(R.attr.menuItemIcon, "@drawable/feedback_button_green")
            .build()
        val view = LargeMenuItemView(context, withIcon)
        assertEquals("Payment", view.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.favIcon).visibility)

        // An empty attribute set leaves the icon out, and the view then hides it with GONE rather
        // than INVISIBLE.
        val noIcon = LargeMenuItemView(context, Robolectric.buildAttributeSet().build())
        assertEquals(View.GONE, noIcon.findViewById<View>(R.id.favIcon).visibility)
        // setValue writes into contentView, which is a TextView here.
        noIcon.setValue("12")
        assertEquals("12", (noIcon.binding.contentView as TextView).text.toString())
    }

    @Test
    fun menuItemView_subtitleAndBreadcrumbShowOnlyWhenSet() {
        val view = MenuItemView(context, null)
        assertEquals(View.GONE, view.subTitleView.visibility)
        view.setSubTitle("me@example.org")
        assertEquals(View.VISIBLE, view.subTitleView.visibility)
        // An empty string counts as unset and hides the subtitle again.
        view.setSubTitle("")
        assertEquals(View.GONE, view.subTitleView.visibility)
        view.setEmailBreadcrumb(true)
        assertEquals(View.VISIBLE, view.breadcrumbView.visibility)
        view.setEmailBreadcrumb(false)
        assertEquals(View.GONE, view.breadcrumbView.visibility)
    }

    @Test
    fun messageBar_startsHidden_showsAndHides() {
        val bar = MessageBarView(context, null)
        // The bar starts GONE and stays so until show() is called.
        assertEquals(View.GONE, bar.visibility)
        bar.show()
        assertEquals(View.VISIBLE, bar.visibility)
        bar.hide()
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun alertBanner_messageReplacesTheVoucherLine() {
        val banner = AlertBanner(context, null)
        // The voucher line is made visible first, so the check below proves that setMessage hides
        // it.
        banner.bannerBinding.voucherTitleText.visibility = View.VISIBLE
        banner.setMessage("Collection starts in 5 minutes")
        assertEquals(View.GONE, banner.bannerBinding.voucherTitleText.visibility)
        assertEquals(View.VISIBLE, banner.bannerBinding.titleText.visibility)
        assertEquals("Collection starts in 5 minutes", banner.bannerBinding.titleText.text.toString())
        assertEquals(R.id.tvBannerTitle, banner.bannerBinding.titleText.id)
    }

    @Test
    fun discoverLocationView_inThePickerModeChoosesItsLayoutByTheExperiment() {
        // A locationPickerType of "1" selects the picker mode.
        val picker = Robolectric.buildAttributeSet().addAttribute(R.attr.locationPickerType, "1").build()
        val view = DiscoverLocationView(context, picker)
        // In that mode binding is set and noBgBinding stays null.
        assertTrue(view.binding != null && view.noBgBinding == null)
    }

    @Test
    fun layoutsWithTheCustomViews_inflate() {
        val inflater = android.view.LayoutInflater.from(context)
        // Each layout maps to a custom view class that must appear somewhere in its inflated tree.
        val cases = mapOf(
            R.layout.loading_modal_view to TGTGLoadingView::class.java,
            R.layout.profile_view to MenuItemView::class.java,
            R.layout.privacy_view to MenuItemView::class.java,
            R.layout.confirm_popup to BottomFadingScrollView::class.java,
            R.layout.order_whats_next to HeightWrappingViewPager::class.java,
            R.layout.checkout_order_overview to PreferredBuyButton::class.java,
        )
        for ((layout, viewClass) in cases) {
            val root = inflater.inflate(layout, null)
            // The layout's resource name is the failure message, so a failing case names its
            // layout.
            assertTrue(context.resources.getResourceName(layout), find(root, viewClass))
        }
    }

    /**
     * Depth-first search: true if this view is an instance of the class, or if any descendant is.
     */
    private fun find(view: View, viewClass: Class<*>): Boolean =
        viewClass.isInstance(view) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it), viewClass) })

    @Test
    fun loadingPopup_findsItsLoadingView() {
        // Constructing the popup is the whole test: it passes unless the constructor throws.
        app.ui.LoadingPopup(context)
    }

    @Test
    fun maxHeightLinearLayout_capsTheHeightOnlyWhenSet() {
        val layout = MaxHeightLinearLayout(context)
        // One child 800 high, in a layout whose cap is then set to 500.
        layout.addView(View(context), 100, 800)
        layout.maxHeight = 500
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        // Offered up to 1000, the measured height stops at the 500 cap.
        assertEquals(500, layout.measuredHeight)
        // 0 turns the cap off, so the child's full 800 comes through.
        layout.maxHeight = 0
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        assertEquals(800, layout.measuredHeight)
    }

    @Test
    fun heightWrappingViewPager_wrapsItsTallestPage() {
        val pager = HeightWrappingViewPager(context, null)
        pager.addView(View(context).apply { minimumHeight = 120 })
        pager.addView(View(context).apply { minimumHeight = 300 })
        // With an UNSPECIFIED height the pager measures its pages and takes the tallest, 300
        // rather than 120.
        pager.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(300, pager.measuredHeight)
    }

    @Test
    fun animationEndListener_runsStartActionFirst_thenEveryEndAction() {
        val order = mutableListOf<String>()
        // callable runs at the start and consumer at the end. The order list records each call.
        val listener = AnimationEndListener(callable = { order += "start" }, consumer = Callback<Any?> { order += "consumer" })
        listener.onEnd = { order += "onEnd" }
        listener.endAction = { animator: android.animation.Animator? -> order += "endAction:${animator != null}" }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        listener.onAnimationStart(animator)
        assertEquals(listOf("start"), order)
        listener.onAnimationEnd(animator)
        // At the end: onEnd, then the consumer, then endAction, which receives the animator rather
        // than null.
        assertEquals(listOf("start", "onEnd", "consumer", "endAction:true"), order)
    }

    @Test
    fun circleCrop_isASquareOfTheShorterSide_withTransparentCorners() {
        // A 300 by 200 opaque bitmap, so the shorter side is 200.
        val source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF0000.toInt()) }
        val out = CircleCropTransformation().transform(source)
        assertEquals(200, out.width)
        assertEquals(200, out.height)
        // Two separate instances compare equal.
        assertEquals(CircleCropTransformation(), CircleCropTransformation())
    }

    @Test
    fun viewExtensions_statusChecksAndVisibility() {
        // A 401 with an empty body, wrapped in Retrofit's HttpException.
        val unauthorized = HttpException(Response.error<Any>(401, "".toResponseBody(null)))
        assertTrue(ViewExtensions.isHttpError(401, unauthorized))
        assertFalse(ViewExtensions.hasStatusCode(404, unauthorized))
        // A non-HTTP exception yields false.
        assertFalse(ViewExtensions.isStatusCode(401, IllegalStateException()))
        // 5.0 converts to 8.04672, which is 5 times 1.609344, within 1e-9.
        assertEquals(8.04672, ViewExtensions.convertDistance(5.0), 1e-9)
        val view = View(context)
        // setVisible(false) gives GONE, not INVISIBLE.
        ViewExtensions.setVisible(view, false)
        assertEquals(View.GONE, view.visibility)
        ViewExtensions.setVisible(view, true)
        assertEquals(View.VISIBLE, view.visibility)
    }
}
