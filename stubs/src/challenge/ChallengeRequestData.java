// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): what one answer sends: a
// resend request, the entered answer, the consent toggle, or that an out-of-band step is done.
package challenge;

public final class ChallengeRequestData {
    public SensitiveText resend;
    public SensitiveText entry;
    public ToggleValue toggle;
    public boolean continued;
}
