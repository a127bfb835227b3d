/*
 * A Runnable that applies one user-property change through the owner's EventDispatcher, passing
 * the AppMetadata along: a null value removes the property, and any other value stores it.
 */
package app.measurement.service;

public final class EventDispatchTask implements Runnable {
    public final ServiceDispatcher owner;
    public final UserProperty event;
    public final AppMetadata appMetadata;

    public EventDispatchTask(ServiceDispatcher serviceDispatcher, UserProperty userProperty, AppMetadata appMetadata) {
        this.owner = serviceDispatcher;
        this.event = userProperty;
        this.appMetadata = appMetadata;
    }

    @Override
    public final void run() {
        ServiceDispatcher serviceDispatcher = this.owner;
        // prepare() runs on every run and comes before the branch, so both removeUserProperty and
        // setUserProperty follow it.
        serviceDispatcher.eventDispatcher.prepare();
        UserProperty userProperty = this.event;
        Object value = userProperty.getValue();
        EventDispatcher eventDispatcher = serviceDispatcher.eventDispatcher;
        AppMetadata appMetadata = this.appMetadata;
        // A property without a value is removed instead of stored
        if (value == null) {
            eventDispatcher.removeUserProperty(userProperty, appMetadata);
        } else {
            eventDispatcher.setUserProperty(userProperty, appMetadata);
        }
    }
}
