/*
 * Runs one of three UI jobs picked by an integer code: it reports a failure code to a typeface
 * listener, refreshes a store list's footer, or bounces one rating star. The int value serves as
 * the failure code, a load flag or the star index, depending on the job.
 */
package app.async

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.tgtg.R

import app.storelist.BrowseListFragment
import app.orders.ui2.OrderRatingCard
import app.orders.ui2.ScaleUpdateListener
import app.orders.ui2.StarBackgroundSetter
import app.auth3.AnimationEndListener
import app.storelist.LoadingFooterItem

/**
 * Runnable that performs one of several small UI actions, chosen by [action],
 * on [target] with [value].
 */
class ListAndStarTask(
    val value: Int,
    val action: Int,
    val target: Any?
) : Runnable {
    /**
     * Every task built through this constructor gets code 2, which falls to the else branch and
     * animates the star at index value.
     */
    constructor(value: Int, target: OrderRatingCard) : this(value, 2, target)

    override fun run() {
        when (action) {
            0 -> {
                (target as TypefaceLoader.Listener).onLoadFailed(value)
            }
            1 -> {
                val fragment = target as BrowseListFragment

                val footerAdapter = fragment.footerAdapter
                footerAdapter.g()
                val swipeRefreshLayout =
                    fragment.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && value != 1) {
                    // This point is reached only when the fragment has a view with a swipe layout,
                    // no refresh is running and value is not 1. The added loading row is disabled.
                    val row = LoadingFooterItem()
                    row.enabled = false
                    fragment.footerAdapter.add(row)
                }
            }
            else -> {
                val favoriteView = target as OrderRatingCard
                // The peak scale is built from text. Value 2 gives "1.2", which is 1.2f, and value
                // 10 gives "1.10", which is 1.1f.
                val rating = ("1." + value).toFloat()
                val starImageView = favoriteView.starViews[value]

                // Scale the star up, then back down
                val scaleUpAnimator = ValueAnimator.ofFloat(1.0f, rating)
                scaleUpAnimator.setInterpolator(OvershootInterpolator())
                scaleUpAnimator.setDuration(250)
                scaleUpAnimator.addUpdateListener(ScaleUpdateListener(starImageView, 0))
                val scaleDownAnimator = ValueAnimator.ofFloat(rating, 1.0f)
                scaleDownAnimator.setInterpolator(AccelerateInterpolator())
                scaleDownAnimator.setDuration(100)
                scaleDownAnimator.addUpdateListener(ScaleUpdateListener(starImageView, 0))
                val animators = AnimatorSet()
                // The rise takes 250 ms with overshoot and the fall takes 100 ms. The end listener
                // attached below runs StarBackgroundSetter only after both finish.
                animators.play(scaleUpAnimator).before(scaleDownAnimator)

                val listener = AnimationEndListener()
                listener.onEnd = (StarBackgroundSetter(starImageView, 0))
                animators.addListener(listener)
                animators.start()
            }
        }
    }
}
