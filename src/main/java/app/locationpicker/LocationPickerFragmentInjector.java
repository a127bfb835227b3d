/*
 * One method that takes a LocationPickerFragment and returns nothing; behaviour comes from
 * implementers.
 */
package app.locationpicker;

public interface LocationPickerFragmentInjector {
    void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment);
}
