/*
 * Each DispatchRunnable runs one of a fixed set of actions, chosen by kind, on its target. The
 * actions include opening an invite, sending a Compose hover-exit through reflection, reloading a
 * manufacturer item list, enabling checkout, fading a dim overlay, playing confirmation and
 * purchase-success animations, and handing work to a pump executor. The creator must pair each
 * kind with a target of the matching type, because run casts without checking.
 */
package app.tasks2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import app.auth3.AnimationEndListener
import app.auth3.ScaleInterpolator
import app.manufacturer.ui.ItemListFragment
import app.manufacturer.ui.ReloadAction
import app.model.UiAction
import app.orders.ui.ViewActionRunnable
import app.postpurchase.email.ConfirmationFragment
import app.ui.callbacks2.CheckoutFragment

import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

import stream.PumpState
import work.QueuedWork

/**
 * kind chooses the branch in run, and target is cast to that branch's type. Values 0 to 8 have
 * their own branches, and every other value reaches the PumpState branch.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> InviteFriendsAdapter.openInvite(target as Context)

            1 -> {
                // AndroidComposeView's hover-exit runnable body, private in compose-ui (the class is internal).
                val view = Class.forName("androidx.compose.ui.platform.AndroidComposeView")
                // A null receiver means the looked-up method is static, and target is passed as
                // its single view argument. A missing method throws NoSuchMethodException on every
                // run.
                view.getDeclaredMethod("sendHoverExitEvent\$lambda\$8", view).apply { isAccessible = true }.invoke(null, target)
            }

            2 -> (target as androidx.emoji2.text.l_2.b_2).c()

            3 -> {
                val work = target as QueuedWork
                throw NullPointerException()
            }

            // The fragment dispatches a ConfirmAction to itself, wrapping a ReloadAction that also
            // refers to the fragment.
            4 -> {
                val itemListFragment = target as ItemListFragment
                ItemListFragment.dispatch(
                    itemListFragment,
                    UiAction.ConfirmAction(ReloadAction(itemListFragment))
                )
            }

            5 -> {
                val activity = target as ManufacturerItemDetailsActivity
                // findFragmentByTag returns null when no fragment has that tag, and then the safe
                // call skips setBuyEnabled.
                val frag = activity.supportFragmentManager
                    .findFragmentByTag("EmbeddedPaymentFragment")
                        as CheckoutFragment?
                frag?.setBuyEnabled(true)
            }

            6 -> {
                val activity = target as OrderActivity
                // The dim view fades to fully transparent over 150 ms. The end action is attached
                // to the listener before start() is called.
                val animator = (activity.findCachedView(R.id.dimView) as ImageView)
                    .animate()
                    .alpha(0f)
                    .setDuration(150)
                val listener = AnimationEndListener()
                listener.endAction = androidx.fragment.app.a0_2(4, activity)
                animator.setListener(listener).start()
            }

            7 -> {
                val fragment = target as ConfirmationFragment
                fragment.binding.animationView.setMaxProgress(0.5f)
                fragment.binding.animationView.playAnimation()
            }

            // On the success screen the logo fades in over 200 ms. A ViewPropertyAnimator starts
            // on its own without start(), and meanwhile the logo scales from 0.6×0.25 to full
            // size, pivoting at its bottom centre.
            8 -> {
                val activity = target as PurchaseSuccessActivity
                val successBinding = activity.bindingManufacturer

                successBinding.animationView.playAnimation()

                val logo = successBinding.logo
                logo
                    .animate()
                    .alpha(1f)
                    .setDuration(200)

                // fillAfter keeps the logo at full size when the 800 ms scale ends.
                val scale1 = ScaleAnimation(
                    0.6f, 1f, 0.25f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f,
                ).apply {
                    duration = 800
                    interpolator = ScaleInterpolator()
                    fillAfter = true
                }
                logo.startAnimation(scale1)

                // This animation starts 2500 ms in and squashes the checkmark's height to 80% over
                // 300 ms, ending at 2800 ms. Without fillAfter, the checkmark reverts at that
                // point.
                val scale2 = ScaleAnimation(
                    1f, 1f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f,
                ).apply {
                    duration = 300
                    startOffset = 2500
                    interpolator = LinearInterpolator()
                }
                successBinding.checkmark.startAnimation(scale2)

                val scale3 = ScaleAnimation(
                    1f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f,
                ).apply {
                    duration = 300
                    interpolator = OvershootInterpolator()
                }
                // The 2800 ms delay matches the end of the squash, so the overshooting rebound
                // from 80% back to full height starts right as the checkmark reverts.
                Handler(Looper.getMainLooper()).postDelayed(
                    ViewActionRunnable(successBinding, 1, scale3),
                    2800,
                )
            }

            else -> {
                // The work is handed to the pump state's own executor, so it runs there and not on
                // the thread that calls run.
                val pumpState = target as PumpState
                val task = androidx.core.app.PumpPass(8, pumpState)
                pumpState.executor.execute(task)
            }
        }
    }
}
