// Stand-in for the short-named grab-bag class androidx.compose.ui.platform.v_2 (no counterpart in a
// served library). Members are added as callers need them:
//   c0(view, id) = androidx.viewbinding.ViewBindings.findChildViewById;
//   C(value, min, max) = Kotlin's coerceIn.
package androidx.compose.ui.platform;

import android.view.View;
import android.view.ViewGroup;

public final class v_2 {
    private v_2() {
    }

    /** The first descendant of rootView (not rootView itself) with the given id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T c0(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static long C(long value, long min, long max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
