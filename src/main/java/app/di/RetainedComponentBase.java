/*
 * Abstract, memberless base that combines the retained-component contract, two dagger.hilt manager
 * interfaces and the component marker.
 */
package app.di;

public abstract class RetainedComponentBase implements retained.RetainedComponentContract,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        components.ComponentMarker {
}
