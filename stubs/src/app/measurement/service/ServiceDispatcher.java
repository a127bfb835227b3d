// Stands in for play-services-measurement's service-side binder (an internal of the library) that queues
// app.measurement.service.EventDispatchTask: it hands each task its dispatcher.
package app.measurement.service;

public final class ServiceDispatcher {
    public final EventDispatcher eventDispatcher;

    public ServiceDispatcher(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
