package actions

import android.content.Context
import com.appboy.models.cards.Card

/** What a tapped content card of the Discover tab does (app.cards.actions.CardClickListener). */
fun interface ActionListener {
    fun onAction(context: Context, card: Card)
}
