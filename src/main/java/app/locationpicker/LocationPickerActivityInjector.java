/*
 * A single no-argument method with no result; implementers define its effect.
 */
package app.locationpicker;

public interface LocationPickerActivityInjector {
    void injectLocationPickerActivity();
}
