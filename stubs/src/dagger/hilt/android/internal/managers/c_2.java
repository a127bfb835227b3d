// Stand-in for hilt-android's minified managers.c (ActivityRetainedComponentManager's entry
// points), of which the project's hand-written components name only the nested interfaces.
package dagger.hilt.android.internal.managers;

public final class c_2 {
    private c_2() {
    }

    /** The entry point that builds the component an activity keeps across configuration changes. */
    public interface a_2 {
        Object a();
    }

    /** The entry point that gives the lifecycle of that retained component. */
    public interface c_3 {
        Object a();
    }
}
