package retained;

/**
 * The component an activity keeps across configuration changes.
 */
public interface RetainedComponentContract {
}
