// Stands in for the Facebook SDK's AppEventStore under its short name: a(pair, state) = persistEvents on the
// served facebook-core (internal there, so called from Java).
package qd;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventStore;
import com.facebook.appevents.SessionEventsState;

public final class h_2 {
    private h_2() {}

    public static void a(AccessTokenAppIdPair accessTokenAppId, q_2 appEvents) {
        AppEventStore.persistEvents(accessTokenAppId, (SessionEventsState) appEvents.state);
    }
}
