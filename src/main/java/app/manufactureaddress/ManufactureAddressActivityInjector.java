/*
 * Declares one method with no parameter, so an implementer receives no activity.
 */
package app.manufactureaddress;

public interface ManufactureAddressActivityInjector {
    void injectManufactureAddressActivity();
}
