/*
 * Runs one POST described by an ApiRequest. It opens an HTTPS connection to the request's URL,
 * copies the Content-Type and Accept headers, the optional charset header and the timeout, and
 * writes the payload. It then passes any status other than 200 to onErrorCode, or reads the whole
 * response into onResponseBody. Each caught I/O failure goes to handleException with a kind chosen
 * by its class. The connection and streams are stored on the ApiRequest, and the finally block
 * closes whichever of them were set.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class RequestTask implements Runnable {
    public final ApiRequest apiRequest;

    public RequestTask(ApiRequest request) {
        this.apiRequest = request;
    }

    @Override
    public final void run() {
        HttpsURLConnection connection;
        BufferedReader reader = null;
        try {
            URL targetUrl = new URL(this.apiRequest.url);
            // The URL must use https, because a plain http connection cannot be cast here and the
            // resulting ClassCastException is not caught below.
            connection = (HttpsURLConnection) targetUrl.openConnection();
            // Stored before any later step can fail, so the finally block can still disconnect it.
            this.apiRequest.connection = connection;
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", this.apiRequest.headers.get("Content-Type"));
            connection.setRequestProperty("Accept", this.apiRequest.headers.get("Accept"));
            connection.setReadTimeout(this.apiRequest.timeout);
            connection.setConnectTimeout(this.apiRequest.timeout);
            if (this.apiRequest.headers.containsKey("charset")) {
                connection.setRequestProperty("charset", this.apiRequest.headers.get("charset"));
            }
            if (this.apiRequest.format == PayloadFormat.JOSE) {
                this.apiRequest.binaryStream = new DataOutputStream(connection.getOutputStream());
                byte[] encoded = ApiRequest.encodeBody(this.apiRequest);
                this.apiRequest.binaryStream.write(encoded);
                this.apiRequest.binaryStream.flush();
            } else {
                this.apiRequest.writer = new OutputStreamWriter(connection.getOutputStream());
                this.apiRequest.writer.write(this.apiRequest.body);
                this.apiRequest.writer.flush();
            }
            // This call sends the request and waits for the status; a 201 or 204 also goes to
            // onErrorCode.
            if (connection.getResponseCode() != 200) {
                this.apiRequest.onErrorCode(connection.getResponseCode());
            } else {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String current;
                // readLine drops line terminators, and each line gets a "\n" back, so "a\r\nb"
                // becomes "a\nb\n".
                while (true) {
                    current = reader.readLine();
                    if (current == null) {
                        break;
                    }
                    builder.append(current).append("\n");
                }
                this.apiRequest.onResponseBody(builder.toString());
            }
        } catch (ProtocolException exception) {
            this.apiRequest.handleException(exception, ErrorKind.PROTOCOL_EXCEPTION);
        } catch (MalformedURLException exception) {
            this.apiRequest.handleException(exception, ErrorKind.MALFORMED_URL_EXCEPTION);
        } catch (SocketTimeoutException exception) {
            this.apiRequest.handleException(exception, ErrorKind.SOCKET_TIMEOUT_EXCEPTION);
        } catch (IOException exception) {
            this.apiRequest.handleException(exception, ErrorKind.IO_EXCEPTION);
        } finally {
            // Failures while closing are reported as IO_EXCEPTION, and each resource is closed in
            // its own try so one failure does not stop the others from closing.
            if (this.apiRequest.connection != null) {
                this.apiRequest.connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    this.apiRequest.handleException(exception, ErrorKind.IO_EXCEPTION);
                }
            }
            if (this.apiRequest.writer != null) {
                try {
                    this.apiRequest.writer.close();
                } catch (IOException error) {
                    this.apiRequest.handleException(error, ErrorKind.IO_EXCEPTION);
                }
            }
            if (this.apiRequest.binaryStream != null) {
                try {
                    this.apiRequest.binaryStream.close();
                } catch (IOException ioException) {
                    this.apiRequest.handleException(ioException, ErrorKind.IO_EXCEPTION);
                }
            }
        }
    }
}
