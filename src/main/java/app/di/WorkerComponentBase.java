/*
 * Abstract, memberless base joining the CheckIfUnredeemedJob injector contract with the marker.
 */
package app.di;

public abstract class WorkerComponentBase implements app.jobs.CheckIfUnredeemedJobInjector,
        components.ComponentMarker {
}
