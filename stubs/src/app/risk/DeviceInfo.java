// Stands in for a DataDome SDK internal (not served): the base of its request builder, holding the
// device and OS fields (android.os.Build) that app.risk.DataDomeRequest sends.
package app.risk;

import android.os.Build;

public class DeviceInfo {
    public static final String model = Build.MODEL;
    public static final String product = Build.PRODUCT;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String device = Build.DEVICE;
    public static final String hardware = Build.HARDWARE;
    public static final String fingerprint = Build.FINGERPRINT;
    public static final String tags = Build.TAGS;
    public static final String osRelease = Build.VERSION.RELEASE;
    public static final String osName = Build.VERSION.CODENAME;
    public static final int osVersion = Build.VERSION.SDK_INT;
}
