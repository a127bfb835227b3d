package app.auth3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.Callback
import androidx.core.util.Consumer

/**
 * Runs its actions when an animation ends (or is cancelled, which also ends it); [callable] runs
 * when it starts. The callers hand over lambdas, Runnables, Consumers and Callbacks alike, so the
 * slots take any of these and run them with the animator where they take one.
 */
class AnimationEndListener(
    var onEnd: Any? = null,
    var consumer: Any? = null,
    var callable: Any? = null,
) : AnimatorListenerAdapter() {
    var endAction: Any? = null
    var callback: Any? = null
    var onEndAction: Any? = null
    var onAnimationEndListener: Any? = null

    override fun onAnimationStart(animation: Animator) {
        run(callable, animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        for (action in listOf(onEnd, consumer, endAction, callback, onEndAction, onAnimationEndListener)) {
            run(action, animation)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(action: Any?, animation: Animator) {
        when (action) {
            null -> Unit
            is Callback<*> -> (action as Callback<Animator?>).accept(animation)
            is Consumer<*> -> (action as Consumer<Animator?>).accept(animation)
            is Animator.AnimatorListener -> action.onAnimationEnd(animation)
            is Runnable -> action.run()
            is Function0<*> -> action.invoke()
            is Function1<*, *> -> (action as (Animator?) -> Any?).invoke(animation)
            else -> throw IllegalArgumentException("Not an animation action: ${action.javaClass.name}")
        }
    }
}
