// Stand-in for hilt-android's minified managers.g, an application-component entry point: here it
// turns the builder that a retained component hands out into the activity's component.
package dagger.hilt.android.internal.managers;

public final class g {
    private g() {
    }

    public interface a_2 {
        Object a(Object activityComponentBuilder);
    }
}
