// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): the answer of a toggle (the consent
// to be remembered).
package challenge;

public enum ToggleValue {
    ON,
    OFF
}
