// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): one option of a
// single- or multi-select challenge, the value its answer sends.
package challenge;

public final class ChallengeOption {
    public final String value;

    public ChallengeOption(String value) {
        this.value = value;
    }
}
