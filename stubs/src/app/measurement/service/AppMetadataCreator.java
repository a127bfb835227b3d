// Stands in for play-services-measurement's AppMetadata creator (its served class is for the library's own,
// newer AppMetadata): reads app.measurement.service.AppMetadata back from a parcel by the field numbers its
// writeToParcel uses (SafeParcelReader of play-services-basement); a field left out keeps 0, false or null.
package app.measurement.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AppMetadataCreator implements Parcelable.Creator<AppMetadata> {
    @Override
    public AppMetadata createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String appId = null, optionalId = null, gmpAppId = null, appVersion = null, appName = null, firebaseAppId = null;
        String consentJson = null, experimentIds = null, timeZone = null, locale = null, installSource = null;
        long firstOpenTime = 0, sessionTimeout = 0, installTime = 0, firstOpenCount = 0, sessionCount = 0, eventTime = 0;
        boolean adsEnabled = false, analyticsEnabled = false, debugEnabled = false, debugMode = false;
        int sampleRate = 0;
        Boolean measurementEnabled = null;
        ArrayList<String> groupIds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: appId = SafeParcelReader.createString(parcel, header); break;
                case 3: optionalId = SafeParcelReader.createString(parcel, header); break;
                case 4: gmpAppId = SafeParcelReader.createString(parcel, header); break;
                case 5: appVersion = SafeParcelReader.createString(parcel, header); break;
                case 6: firstOpenTime = SafeParcelReader.readLong(parcel, header); break;
                case 7: sessionTimeout = SafeParcelReader.readLong(parcel, header); break;
                case 8: appName = SafeParcelReader.createString(parcel, header); break;
                case 9: adsEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 10: analyticsEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 11: installTime = SafeParcelReader.readLong(parcel, header); break;
                case 12: firebaseAppId = SafeParcelReader.createString(parcel, header); break;
                case 13: firstOpenCount = SafeParcelReader.readLong(parcel, header); break;
                case 14: sessionCount = SafeParcelReader.readLong(parcel, header); break;
                case 15: sampleRate = SafeParcelReader.readInt(parcel, header); break;
                case 16: debugEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 18: debugMode = SafeParcelReader.readBoolean(parcel, header); break;
                case 19: consentJson = SafeParcelReader.createString(parcel, header); break;
                case 21: measurementEnabled = SafeParcelReader.readBooleanObject(parcel, header); break;
                case 22: eventTime = SafeParcelReader.readLong(parcel, header); break;
                case 23: groupIds = SafeParcelReader.createStringList(parcel, header); break;
                case 24: experimentIds = SafeParcelReader.createString(parcel, header); break;
                case 25: timeZone = SafeParcelReader.createString(parcel, header); break;
                case 26: locale = SafeParcelReader.createString(parcel, header); break;
                case 27: installSource = SafeParcelReader.createString(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppMetadata(appId, optionalId, gmpAppId, appVersion, firstOpenTime, sessionTimeout, appName, adsEnabled,
                analyticsEnabled, installTime, firebaseAppId, firstOpenCount, sessionCount, sampleRate, debugEnabled, debugMode,
                consentJson, measurementEnabled, eventTime, groupIds, experimentIds, timeZone, locale, installSource);
    }

    @Override
    public AppMetadata[] newArray(int size) {
        return new AppMetadata[size];
    }
}
