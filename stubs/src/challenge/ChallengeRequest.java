// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): a request for the
// challenge, with the answer's data.
package challenge;

public final class ChallengeRequest {
    public final ChallengeParameters parameters;
    public final ChallengeRequestData data;

    public ChallengeRequest(ChallengeParameters parameters, ChallengeRequestData data) {
        this.parameters = parameters;
        this.data = data;
    }
}
