package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An Android object that owns a component: the application or an activity.
 */
public interface ComponentSource extends GeneratedComponentManager<Object> {
}
