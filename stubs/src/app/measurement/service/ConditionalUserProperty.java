// Stands in for play-services-measurement's conditional user-property parcel (an internal of the library):
// a user property set for an app once its trigger event is logged.
package app.measurement.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserProperty implements Parcelable {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new Parcelable.Creator<ConditionalUserProperty>() {
        @Override
        public ConditionalUserProperty createFromParcel(Parcel parcel) {
            return new ConditionalUserProperty(parcel.readString(), parcel.readString(),
                    parcel.readParcelable(UserProperty.class.getClassLoader()), parcel.readString());
        }

        @Override
        public ConditionalUserProperty[] newArray(int size) {
            return new ConditionalUserProperty[size];
        }
    };
    public final String appId;
    public final String origin;
    public final UserProperty property;
    public final String triggerEventName;

    public ConditionalUserProperty(String appId, String origin, UserProperty property, String triggerEventName) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.triggerEventName = triggerEventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes four plain values in the order CREATOR reads them; the library's parcel is a
        // SafeParcelable keyed by field numbers and carries more fields.
        parcel.writeString(appId);
        parcel.writeString(origin);
        parcel.writeParcelable(property, flags);
        parcel.writeString(triggerEventName);
    }
}
