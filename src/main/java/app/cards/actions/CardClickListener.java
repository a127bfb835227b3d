/*
 * Routes a click on whatever view it is set on to DiscoverFragment.handleCardClick, passing the
 * fragment, card and action listener captured at construction; the clicked view itself is not
 * used.
 */
package app.cards.actions;

import android.view.View;

import com.appboy.models.cards.Card;

import actions.ActionListener;
import app.discover3.DiscoverFragment;

public final class CardClickListener implements View.OnClickListener {

    public final DiscoverFragment fragment;

    public final Card card;

    public final ActionListener listener;

    public CardClickListener(final DiscoverFragment fragment, final Card card, final ActionListener listener) {
        this.fragment = fragment;
        this.card = card;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        final ActionListener listener = this.listener;
        DiscoverFragment.handleCardClick(this.fragment, this.card, listener);
    }
}
