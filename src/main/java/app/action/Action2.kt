package app.action

import android.graphics.drawable.Drawable

/** A step of a payment action, with the image shown while it runs. */
abstract class Action2

/** A redirect to the payment provider's page. */
class RedirectAction(val drawable: Drawable?) : Action2()

/** A step handled by the payment provider's SDK. */
class SdkAction(private val image: Drawable?) : Action2() {
    fun drawable(): Drawable? = image
}
