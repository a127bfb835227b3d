// Stands in for play-services-measurement's user-property parcel (an internal of the library, whose served
// class is for its own, newer service): a property's name, set time, value (null to remove it) and origin.
package app.measurement.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserProperty implements Parcelable {
    public static final Parcelable.Creator<UserProperty> CREATOR = new Parcelable.Creator<UserProperty>() {
        @Override
        public UserProperty createFromParcel(Parcel parcel) {
            return new UserProperty(parcel.readString(), parcel.readLong(), parcel.readValue(UserProperty.class.getClassLoader()), parcel.readString());
        }

        @Override
        public UserProperty[] newArray(int size) {
            return new UserProperty[size];
        }
    };
    public final String name;
    public final long timestamp;
    private final Object value;
    public final String origin;

    public UserProperty(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(timestamp);
        parcel.writeValue(value);
        parcel.writeString(origin);
    }
}
