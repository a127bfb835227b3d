// Stands in for play-services-measurement's service runtime (an internal of the library): it keeps each
// app's user properties in memory, set or removed by name.
package app.measurement.service;

import java.util.HashMap;
import java.util.Map;

public final class EventDispatcher {
    private final Map<String, Map<String, UserProperty>> properties = new HashMap<>();
    private boolean prepared;

    /** Makes the runtime ready before a call is served. */
    public void prepare() {
        prepared = true;
    }

    public synchronized void setUserProperty(UserProperty property, AppMetadata appMetadata) {
        check();
        properties.computeIfAbsent(appMetadata.appId, id -> new HashMap<>()).put(property.name, property);
    }

    public synchronized void removeUserProperty(UserProperty property, AppMetadata appMetadata) {
        check();
        Map<String, UserProperty> app = properties.get(appMetadata.appId);
        if (app != null) {
            app.remove(property.name);
        }
    }

    private void check() {
        if (!prepared) {
            throw new IllegalStateException("Measurement runtime not prepared");
        }
    }
}
