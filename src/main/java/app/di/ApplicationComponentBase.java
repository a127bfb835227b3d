/*
 * Abstract, memberless base that bundles ApplicationInjector with other application-level
 * interfaces, so a concrete subclass must supply all their methods.
 */
package app.di;

public abstract class ApplicationComponentBase implements ApplicationInjector,
        application.ApplicationEntries.Entry,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g.a_2,
        components.ComponentMarker {
}
