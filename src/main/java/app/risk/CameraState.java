/*
 * Holds whether camera permission was granted and a string map describing a camera, for sending in
 * a request.
 */
package app.risk;

import java.util.Map;

import androidx.collection.ArrayMap;

public final class CameraState {
    public final boolean authorized;
    public final Map<String, String> cameraInfo;

    public CameraState(ArrayMap stringMap, boolean authorized) {
        this.authorized = authorized;
        this.cameraInfo = stringMap;
    }
}
