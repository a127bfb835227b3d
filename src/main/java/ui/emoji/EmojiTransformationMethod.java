/*
 * Wraps an optional TransformationMethod: text passes through the wrapped method first, then
 * through EmojiCompat processing once emoji data is loaded, while focus changes are only
 * forwarded.
 */
package ui.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod method) {
        delegate = method;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In layout edit mode neither the wrapped method nor EmojiCompat runs.
        if (view.isInEditMode()) {
            return source;
        } else {
            if (delegate != null) {
                source = delegate.getTransformation(source, view);
            }
            // State 1 is EmojiCompat.LOAD_STATE_SUCCEEDED; in any other state the text is returned
            // unprocessed.
            return (source != null && EmojiCompat.get().getLoadState() == 1) ? EmojiCompat.get().process(source, 0, source.length()) : source;
        }
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
