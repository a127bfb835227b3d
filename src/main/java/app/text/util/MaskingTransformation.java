/*
 * Supplies a TransformationMethod that changes only how text is displayed, not the stored text,
 * and ignores focus changes.
 */
package app.text.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Arrays;

public final class MaskingTransformation implements TransformationMethod {
    // Shows only the last four characters of long input, padded so the length stays the same.
    @Override
    public final CharSequence getTransformation(final CharSequence source, final View view) {
        CharSequence charSequence = source;
        // Nine is the shortest length at which the four-dot prefix, its space and the last four
        // characters fit. For 12 characters the mask is 9 long, so 3 NUL characters go in front
        // and the length stays 12. Below 9, the padding size would be negative.
        if (source.length() >= 9) {
            final StringBuilder masked = new StringBuilder("\u2022\u2022\u2022\u2022 ");
            masked.append(source.subSequence(source.length() - 4, source.length()));
            final char[] padding = new char[source.length() - masked.length()];
            Arrays.fill(padding, '\0');
            masked.insert(0, padding);
            charSequence = masked.toString();
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(final View view, final CharSequence charSequence, final boolean focused, final int direction, final Rect rect) {
    }
}
