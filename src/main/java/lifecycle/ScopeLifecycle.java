package lifecycle;

/**
 * The lifecycle of a retained component.
 */
public interface ScopeLifecycle {
}
