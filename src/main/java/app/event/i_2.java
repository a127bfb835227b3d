package app.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.adyen.checkout.core.api.Environment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's one-shot event observer, kept under the short name its callers use: each Event the
 * LiveData posts is handed on once, while owner is active.
 */
public final class i_2 {
    private i_2() {
    }

    /** The Adyen client key the payment components are set up with: none is supplied here, so a made-up key of the test format (Adyen refuses any payment with it). */
    public static String adyenClientKey() {
        return "test_LOCALSTANDIN00000000000000000000";
    }

    /** The Adyen environment the payment components talk to. */
    public static Environment adyenEnvironment() {
        return Environment.TEST;
    }

    public static <T> void observeOnce(LiveData<? extends Event<? extends T>> data, LifecycleOwner owner,
            Function1<? super T, Unit> action) {
        data.observe(owner, event -> {
            if (event != null && !event.getHasBeenHandled()) {
                event.setHasBeenHandled(true);
                action.invoke(event.getContent());
            }
        });
    }
}
