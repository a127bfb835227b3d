/*
 * Holds the settings and callbacks for one HTTPS POST: configure fills in the URL, timeout, body,
 * JSON headers and format, and RequestTask reads them, stores its connection and streams back into
 * these fields, and reports results through the callback methods.
 */
package net.jalvovia;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class ApiRequest {
    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    public String body;
    /**
     * Used by RequestTask as both the connect and the read timeout, in milliseconds; zero means no
     * limit.
     */
    public int timeout;
    public HttpsURLConnection connection;
    public OutputStreamWriter writer;
    public DataOutputStream binaryStream;
    public ExecutorService executor;
    /**
     * JOSE sends the bytes from encodeBody; any other value sends body as text.
     */
    public PayloadFormat format;

    public void onResponseBody(String responseBody) {
        throw null;
    }

    public void onErrorCode(int code) {
        throw null;
    }

    public static byte[] encodeBody(ApiRequest obj) {
        return null;
    }

    public void handleException(IOException ioException, ErrorKind kind) {
        // I/O errors are ignored here.
    }

    public void prepare() {
    }

    /**
     * Sets format to JSON, so body is sent as text, and overwrites any existing Content-Type and
     * Accept entries; each call builds a new pool of five threads.
     */
    public final void configure(int timeoutValue, String endpoint, String payload) {
        this.url = endpoint;
        this.format = PayloadFormat.JSON;
        this.timeout = timeoutValue;
        this.body = payload;
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
        this.executor = Executors.newFixedThreadPool(5);
    }
}
