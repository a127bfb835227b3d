// Stand-in for hilt-android's minified managers.f (FragmentComponentManager): findActivity as b,
// and the activity-component entry point the project's hand-written component implements.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** The entry point that gives the builder of an activity's view-model components. */
    public interface a_2 {
        Object C();
    }

    public static Activity b(Context context) {
        return (Activity) FragmentComponentManager.findActivity(context);
    }
}
