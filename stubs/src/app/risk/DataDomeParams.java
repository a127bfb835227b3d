// Stands in for a DataDome SDK internal (not served): what the app hands the SDK for one request
// (client id and version, API key, the blocked request, user agent, logged events), as
// app.risk.DataDomeRequest reads it.
package app.risk;

import co.datadome.sdk.DataDomeEvent;

import java.util.List;

public final class DataDomeParams {
    public final String clientId;
    public final String clientVersion;
    public final String apiKey;
    public final String request;
    public final String userAgent;
    public final List<DataDomeEvent> events;

    public DataDomeParams(String clientId, String clientVersion, String apiKey, String request, String userAgent, List<DataDomeEvent> events) {
        this.clientId = clientId;
        this.clientVersion = clientVersion;
        this.apiKey = apiKey;
        this.request = request;
        this.userAgent = userAgent;
        this.events = events;
    }
}
