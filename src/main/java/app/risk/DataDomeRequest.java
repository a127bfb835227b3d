/*
 * Collects device data once, at construction, and turns it into a URL-encoded form body. The
 * constructor reads the default display's size and density and, when camera permission is granted,
 * details of the first camera, both through the application held in a weak reference. If that
 * reference is empty, the listener gets error 504 once for each of the two lookups. buildRequest
 * then joins this snapshot with the request parameters and the static DeviceInfo fields, using
 * empty strings for null text and "[]" for null events.
 */
package app.risk;

import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import co.datadome.sdk.DataDomeEvent;
import co.datadome.sdk.DataDomeSDKListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.collection.ArrayMap;

import colors.ColorResolver;

import okhttp3.FormBody;

public final class DataDomeRequest extends DeviceInfo {
    public final CameraState cameraState;
    public final DataDomeParams params;
    /**
     * Null when the application reference is empty or no window manager is returned.
     */
    public final ScreenSize screen;

    public DataDomeRequest(DataDomeSDKListener listener, WeakReference<Application> weakReference, DataDomeParams dataDomeParams) {
        this.params = dataDomeParams;
        ScreenSize screenSize;
        if (weakReference.get() == null) {
            if (listener != null) {
                listener.onError(504, "Empty application context.");
            }
            screenSize = null;
        } else {
            WindowManager windowManager = (WindowManager)weakReference.get().getSystemService("window");
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                // Density is fixed at construction; getSize then fills the x and y inherited from
                // Point.
                screenSize = new ScreenSize(displayMetrics.densityDpi);
                display.getSize(screenSize);
            } else {
                screenSize = null;
            }
        }
        this.screen = screenSize;
        // This empty map stays in place when the application is missing or the camera permission
        // check fails.
        ArrayMap stringMap = new ArrayMap<>();
        CameraState state;
        if (weakReference.get() == null) {
            if (listener != null) {
                listener.onError(504, "Empty application context.");
            }
            state = new CameraState(stringMap, false);
        } else {
            // Only a result of 0 counts as allowed.
            boolean cameraAllowed = weakReference.get() != null && ColorResolver.checkPermission(weakReference.get(), "android.permission.CAMERA") == 0;
            if (cameraAllowed) {
                stringMap = new ArrayMap<>();
                // Any exception from the camera service is swallowed, leaving the empty map, so
                // authorized can be true with no camera details.
                try {
                    CameraManager cameraManager = (CameraManager)weakReference.get().getSystemService("camera");
                    if (cameraManager != null) {
                        String[] cameraIds = cameraManager.getCameraIdList();
                        // Only the first listed camera is described; a device with none gives an
                        // empty map.
                        if (cameraIds.length > 0) {
                            stringMap = DataDomeRequest.getCameraInfo(cameraManager.getCameraCharacteristics(cameraIds[0]));
                        }
                    }
                }
                catch (Exception exception) {}
            }
            state = new CameraState(stringMap, cameraAllowed);
        }
        this.cameraState = state;
    }

    public static ArrayMap getCameraInfo(CameraCharacteristics characteristics) {
        ArrayMap stringMap = new ArrayMap<>();
        // INFO_VERSION exists from API 28, so older devices report only the flash entry; the name
        // value itself may be null.
        if (Build.VERSION.SDK_INT >= 28) {
            stringMap.put("name", (String)characteristics.get(CameraCharacteristics.INFO_VERSION));
        }
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A null flash flag is sent as "false".
        stringMap.put("flash", (flashAvailable == null ? Boolean.FALSE : flashAvailable).booleanValue() ? "true" : "false");
        return stringMap;
    }

    public final FormBody buildRequest() {
        String request = (String) this.params.request;
        if (request == null) {
            request = "";
        }
        String userAgent = (String) this.params.userAgent;
        if (userAgent == null) {
            userAgent = "";
        }
        Object events = this.params.events;
        String eventsJson;
        if (events == null) {
            eventsJson = "[]";
        } else {
            ArrayList<String> eventList = new ArrayList<>();
            for (DataDomeEvent event : (List<DataDomeEvent>) events) {
                eventList.add(event.customJsonString());
            }
            // ArrayList.toString joins the items with ", " inside brackets, so events whose
            // strings are JSON objects a and b give "[a, b]".
            eventsJson = eventList.toString();
        }
        CameraState cameraState = this.cameraState;
        // Example: permission granted and a camera with flash gives {"auth":"true",
        // "info":"{flash=true}"}, since the map is rendered by its toString and both values are
        // quoted.
        String camera = String.format(Locale.getDefault(), "{\"auth\":\"%s\", \"info\":\"%s\"}", Boolean.valueOf(cameraState.authorized), cameraState.cameraInfo);
        String model = DeviceInfo.model == null ? "" : DeviceInfo.model;
        String product = DeviceInfo.product == null ? "" : DeviceInfo.product;
        String manufacturer = DeviceInfo.manufacturer == null ? "" : DeviceInfo.manufacturer;
        String device = DeviceInfo.device == null ? "" : DeviceInfo.device;
        String hardware = DeviceInfo.hardware == null ? "" : DeviceInfo.hardware;
        String fingerprint = DeviceInfo.fingerprint == null ? "" : DeviceInfo.fingerprint;
        String tags = DeviceInfo.tags == null ? "" : DeviceInfo.tags;
        FormBody.Builder builder = new FormBody.Builder();
        // Unlike request and userAgent, clientId, clientVersion and apiKey get no empty-string
        // fallback, so the parameters must supply them.
        builder.add("cid", (String)this.params.clientId);
        builder.add("ddv", "1.6.11");
        builder.add("ddvc", (String)this.params.clientVersion);
        builder.add("ddk", (String)this.params.apiKey);
        builder.add("request", request);
        builder.add("os", "Android");
        builder.add("osr", DeviceInfo.osRelease);
        builder.add("osn", DeviceInfo.osName);
        builder.add("osv", "" + DeviceInfo.osVersion);
        builder.add("ua", userAgent);
        ScreenSize screen = this.screen;
        // The screen snapshot must be present here; it is null when construction found no
        // application or window manager.
        builder.add("screen_x", "" + screen.x);
        builder.add("screen_y", "" + screen.y);
        builder.add("screen_d", "" + screen.densityDpi);
        builder.add("events", eventsJson);
        builder.add("camera", camera);
        builder.add("mdl", model);
        builder.add("prd", product);
        builder.add("mnf", manufacturer);
        builder.add("dev", device);
        builder.add("hrd", hardware);
        builder.add("fgp", fingerprint);
        builder.add("tgs", tags);
        return builder.build();
    }
}
