package app.discover2

import android.view.View

/**
 * Click handler of the careers card itself. The careers bucket carries texts only and no link, so
 * a tap on the card opens nothing; its close button dismisses it (see CareersCardView).
 */
class CareersCardAttachHandler(private val card: CareersCardView) : (View) -> Unit {
    override fun invoke(view: View) {
        card.isPressed = false
    }
}
