// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): the challenge being
// answered; infoText is the consent text shown beside the toggle (null or empty: no toggle).
package challenge;

public final class ChallengeParameters {
    public final String infoText;

    public ChallengeParameters(String infoText) {
        this.infoText = infoText;
    }
}
