/*
 * Click handler whose onClick ignores the view and does nothing.
 */
package com.solretix.a;

import android.view.View;

import challenge.ClickListener;

public final class NoOpClickListener implements ClickListener {

    @Override
    public final void onClick(View view) {
    }
}
