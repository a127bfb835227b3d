// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): a text kept out of logs and
// string forms.
package challenge;

public final class SensitiveText {
    private final String value;

    private SensitiveText(String value) {
        this.value = value;
    }

    public static SensitiveText of(String value) {
        return new SensitiveText(value);
    }

    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "SensitiveText(***)";
    }
}
