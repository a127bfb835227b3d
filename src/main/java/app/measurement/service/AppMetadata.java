/*
 * Holds the per-app details that go with measurement requests, as final public fields that
 * writeToParcel flattens into a Parcel. The first constructor builds an instance from app state.
 * It requires a non-empty appId, turns an empty optionalId into null, and fixes firstOpenCount at
 * 0 and experimentIds at null. The second constructor takes every field in the order writeToParcel
 * emits them and stores each one as given, with no checks.
 */
package app.measurement.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.compose.ui.platform.c1_2;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AppMetadata extends AbstractSafeParcelable {
    /**
     * Android requires a static CREATOR on every Parcelable to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
    public final String appId;
    /**
     * The first constructor stores null here instead of an empty string.
     */
    public final String optionalId;
    public final String gmpAppId;
    public final long installTime;
    public final String appVersion;
    public final long firstOpenTime;
    public final long sessionTimeout;
    public final String appName;
    public final boolean adsEnabled;
    public final boolean analyticsEnabled;
    /**
     * The first constructor always sets this to 0; only the second constructor can set another
     * value.
     */
    @Deprecated
    public final long firstOpenCount;
    public final String firebaseAppId;
    public final long sessionCount;
    public final int sampleRate;
    public final boolean debugEnabled;
    public final boolean debugMode;
    public final String consentJson;
    /**
     * This is boxed so that null can mean unset, and writeToParcel leaves the field out when it is
     * null.
     */
    public final Boolean measurementEnabled;
    public final long eventTime;
    public final List groupIds;
    public final String experimentIds;
    public final String timeZone;
    public final String locale;
    public final String installSource;

    public AppMetadata(String appId, String optionalId, String gmpAppId, long installTime, String appVersion, long firstOpenTime, long sessionTimeout, String appName, boolean adsEnabled, boolean analyticsEnabled, String firebaseAppId, long sessionCount, int sampleRate, boolean debugEnabled, boolean debugMode, String consentJson, Boolean measurementEnabled, long eventTime, List groupIds, String timeZone, String locale, String installSource) {
        // This throws when appId is null or empty, so every instance built here has a non-empty
        // id.
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // The `true !=` simply negates isEmpty. For example, "" or null is stored as null, while
        // "abc" is kept.
        this.optionalId = true != TextUtils.isEmpty(optionalId) ? optionalId : null;
        this.gmpAppId = gmpAppId;
        this.installTime = installTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.sessionTimeout = sessionTimeout;
        this.appName = appName;
        this.adsEnabled = adsEnabled;
        this.analyticsEnabled = analyticsEnabled;
        this.firebaseAppId = firebaseAppId;
        // This constructor takes no argument for firstOpenCount or experimentIds, so they start at
        // 0 and null.
        this.firstOpenCount = 0;
        this.sessionCount = sessionCount;
        this.sampleRate = sampleRate;
        this.debugEnabled = debugEnabled;
        this.debugMode = debugMode;
        this.consentJson = consentJson;
        this.measurementEnabled = measurementEnabled;
        this.eventTime = eventTime;
        this.groupIds = groupIds;
        this.experimentIds = null;
        this.timeZone = timeZone;
        this.locale = locale;
        this.installSource = installSource;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The int returned here is passed to the last call, so every field write must stay between
        // the two.
        int j0 = c1_2.j0(parcel, 20293);
        c1_2.e0(parcel, 2, this.appId);
        c1_2.e0(parcel, 3, this.optionalId);
        c1_2.e0(parcel, 4, this.gmpAppId);
        c1_2.e0(parcel, 5, this.appVersion);
        c1_2.c0(parcel, 6, this.firstOpenTime);
        c1_2.c0(parcel, 7, this.sessionTimeout);
        c1_2.e0(parcel, 8, this.appName);
        c1_2.R(parcel, 9, this.adsEnabled);
        c1_2.R(parcel, 10, this.analyticsEnabled);
        // Each write pairs a fixed number with one value. installTime goes out as 11, after
        // analyticsEnabled, although it is declared fourth. The numbers 17, 20 and 21 appear in
        // none of these helper calls.
        c1_2.c0(parcel, 11, this.installTime);
        c1_2.e0(parcel, 12, this.firebaseAppId);
        c1_2.c0(parcel, 13, this.firstOpenCount);
        c1_2.c0(parcel, 14, this.sessionCount);
        c1_2.Z(parcel, 15, this.sampleRate);
        c1_2.R(parcel, 16, this.debugEnabled);
        c1_2.R(parcel, 18, this.debugMode);
        c1_2.e0(parcel, 19, this.consentJson);
        Boolean bool = this.measurementEnabled;
        // This field is written by hand, as a fixed int followed by 1 or 0, and only when it is
        // non-null. A null therefore stays absent rather than becoming false.
        if (bool != null) {
            parcel.writeInt(262165);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        c1_2.c0(parcel, 22, this.eventTime);
        c1_2.g0(parcel, 23, this.groupIds);
        c1_2.e0(parcel, 24, this.experimentIds);
        c1_2.e0(parcel, 25, this.timeZone);
        c1_2.e0(parcel, 26, this.locale);
        c1_2.e0(parcel, 27, this.installSource);
        c1_2.o0(parcel, j0);
    }

    /**
     * The parameters follow the parcel write order, with installTime after analyticsEnabled.
     * optionalId is kept even when empty, and appId is not checked.
     */
    public AppMetadata(String appId, String optionalId, String gmpAppId, String appVersion, long firstOpenTime, long sessionTimeout, String appName, boolean adsEnabled, boolean analyticsEnabled, long installTime, String firebaseAppId, long firstOpenCount, long sessionCount, int sampleRate, boolean debugEnabled, boolean debugMode, String consentJson, Boolean measurementEnabled, long eventTime, ArrayList groupIds, String experimentIds, String timeZone, String locale, String installSource) {
        this.appId = appId;
        this.optionalId = optionalId;
        this.gmpAppId = gmpAppId;
        this.installTime = installTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.sessionTimeout = sessionTimeout;
        this.appName = appName;
        this.adsEnabled = adsEnabled;
        this.analyticsEnabled = analyticsEnabled;
        this.firebaseAppId = firebaseAppId;
        this.firstOpenCount = firstOpenCount;
        this.sessionCount = sessionCount;
        this.sampleRate = sampleRate;
        this.debugEnabled = debugEnabled;
        this.debugMode = debugMode;
        this.consentJson = consentJson;
        this.measurementEnabled = measurementEnabled;
        this.eventTime = eventTime;
        this.groupIds = groupIds;
        this.experimentIds = experimentIds;
        this.timeZone = timeZone;
        this.locale = locale;
        this.installSource = installSource;
    }
}
