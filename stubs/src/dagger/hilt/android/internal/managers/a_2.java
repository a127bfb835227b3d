// Stand-in for hilt-android's minified managers.a (ActivityComponentManager's entry points), of
// which the project's hand-written components name only the nested interface.
package dagger.hilt.android.internal.managers;

public final class a_2 {
    private a_2() {
    }

    /** The entry point that hands out the builder of an activity's component. */
    public interface a_3 {
        Object b();
    }
}
