package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.j0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the binder interface named in the constructor. Each method writes its arguments
 * into the request parcel, and the service reads them back in that same order. Never reorder, add
 * or drop a write, and keep the number passed with each call unchanged, or the service will
 * misread the request.
 */
public final class MeasurementServiceProxy extends h0_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void sendAppInfo(AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, appMetadata);
        G(data, 4);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        data.writeString(str);
        data.writeString(str2);
        j0_2.c(data, appMetadata);
        Parcel reply = E(data, 16);
        // The list is built before recycle(), because a recycled parcel must not be read again.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void sendEventBundle(Bundle bundle, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, bundle);
        j0_2.c(data, appMetadata);
        G(data, 19);
    }

    @Override
    public final void logTimestampEvent(long j, String str, String str2, String str3) throws RemoteException {
        Parcel data = p();
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        G(data, 10);
    }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel data = p();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = j0_2.a;
        // Booleans cross the parcel as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        Parcel reply = E(data, 15);
        // The typed list is read out of the reply before it is recycled.
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void markAppActive(AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, appMetadata);
        G(data, 20);
    }

    @Override
    public final void markAppInactive(AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, appMetadata);
        G(data, 6);
    }

    @Override
    public final void setUserProperty(UserProperty userProperty, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, userProperty);
        j0_2.c(data, appMetadata);
        G(data, 2);
    }

    @Override
    public final void disconnectApp(AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, appMetadata);
        G(data, 18);
    }

    @Override
    public final void logEvent(Event event, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, event);
        j0_2.c(data, appMetadata);
        G(data, 1);
    }

    @Override
    public final List getConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException {
        Parcel data = p();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = E(data, 17);
        // Build the list first. Once the reply is recycled it must not be read.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getEventBytes(Event event, String str) throws RemoteException {
        byte[] byteArray;
        Parcel data = p();
        j0_2.c(data, event);
        data.writeString(str);
        Parcel reply = E(data, 9);
        // The bytes are copied out of the reply before it is recycled.
        byteArray = reply.createByteArray();
        reply.recycle();
        return byteArray;
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, appMetadata);
        Parcel reply = E(data, 11);
        // May return null if the service wrote a null string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getUserPropertiesForApp(String str, String str2, boolean z, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = j0_2.a;
        // The flag goes over as 1 or 0, between the strings and the metadata.
        data.writeInt(z ? 1 : 0);
        j0_2.c(data, appMetadata);
        Parcel reply = E(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata) throws RemoteException {
        Parcel data = p();
        j0_2.c(data, conditionalUserProperty);
        j0_2.c(data, appMetadata);
        G(data, 12);
    }
}
