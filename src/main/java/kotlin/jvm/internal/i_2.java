package kotlin.jvm.internal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.event.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's one-shot event observer, kept under the short name its callers use: each Event the
 * LiveData posts is handed on once, while owner is active.
 */
public final class i_2 {
    private i_2() {
    }

    public static <T> void q(LiveData<? extends Event<? extends T>> data, LifecycleOwner owner,
            Function1<? super T, Unit> action) {
        data.observe(owner, event -> {
            if (event != null && !event.getHasBeenHandled()) {
                event.setHasBeenHandled(true);
                action.invoke(event.getContent());
            }
        });
    }
}
