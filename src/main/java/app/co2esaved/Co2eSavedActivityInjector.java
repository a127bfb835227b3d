/*
 * Contract for injecting the CO2e saved activity; it takes no argument.
 */
package app.co2esaved;

public interface Co2eSavedActivityInjector {
    void injectCo2eSavedActivity();
}
