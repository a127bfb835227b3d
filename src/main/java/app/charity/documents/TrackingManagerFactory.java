/*
 * Static factory that ignores its context and returns the shared EventTracker object.
 */
package app.charity.documents;

import android.content.Context;

import app.analytics.EventTracker;

/**
 * Gives the one EventTracker.
 */
public final class TrackingManagerFactory {
    private TrackingManagerFactory() {
    }

    public static EventTracker create(Context context) {
        return EventTracker.INSTANCE;
    }
}
