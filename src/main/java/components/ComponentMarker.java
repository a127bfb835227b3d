package components;

/**
 * Marks the hand-written Hilt components of the app.
 */
public interface ComponentMarker {
}
