/*
 * An empty final implementation of ScopeLifecycle, adding no members.
 */
package viewmodels;

import lifecycle.ScopeLifecycle;

public final class ScopeLifecycleImpl implements ScopeLifecycle {
}
