/*
 * Sends measurement requests to a remote service over a binder. Each method gets a request parcel
 * from a_() and writes its arguments in a fixed order. Parcelables such as AppMetadata, Event,
 * Bundle and the property types go through zzbw.zza, and plain values go through Parcel writes.
 * Calls that expect nothing back use zzb, which drops the reply. The others use zza and decode its
 * reply into a list, a string or a byte array, then recycle the reply parcel.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbu;
import com.google.android.gms.internal.measurement.zzbw;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the binder interface named in the constructor. Each method writes its arguments
 * into the request parcel, and the service reads them back in that same order. Never reorder, add
 * or drop a write, and keep the number passed with each call unchanged, or the service will
 * misread the request.
 */
// zzbu is the served measurement binder proxy (a_: request with interface token; zza: transact, reply;
// zzb: transact, reply dropped); zzbw.zza writes a Parcelable after its presence flag.
public final class MeasurementServiceProxy extends zzbu implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // This descriptor is the interface token that a_() writes at the head of every request
        // parcel.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void sendAppInfo(AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, appMetadata);
        // Only AppMetadata is sent and the reply is dropped, so apart from a RemoteException the
        // caller gets nothing back.
        zzb(4, data);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        data.writeString(str);
        data.writeString(str2);
        zzbw.zza(data, appMetadata);
        Parcel reply = zza(16, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        // The list is fully built by createTypedArrayList before recycle(), because a recycled
        // Parcel must not be read again.
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void sendEventBundle(Bundle bundle, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        // The Bundle goes before AppMetadata. Swapping them would make the service read each one
        // as the other.
        zzbw.zza(data, bundle);
        zzbw.zza(data, appMetadata);
        zzb(19, data);
    }

    @Override
    public final void logTimestampEvent(long j, String str, String str2, String str3) throws RemoteException {
        Parcel data = a_();
        // The long comes first, then three strings, and no AppMetadata travels with this request.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        zzb(10, data);
    }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel data = a_();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        // The boolean is encoded as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        Parcel reply = zza(15, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void markAppActive(AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, appMetadata);
        // markAppActive and markAppInactive send the same payload, so only their codes, 20 and 6,
        // tell them apart.
        zzb(20, data);
    }

    @Override
    public final void markAppInactive(AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, appMetadata);
        zzb(6, data);
    }

    @Override
    public final void setUserProperty(UserProperty userProperty, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        // The property goes first and the metadata second, the same layout that logEvent and
        // setConditionalUserProperty use.
        zzbw.zza(data, userProperty);
        zzbw.zza(data, appMetadata);
        zzb(2, data);
    }

    @Override
    public final void disconnectApp(AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, appMetadata);
        zzb(18, data);
    }

    @Override
    public final void logEvent(Event event, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, event);
        zzbw.zza(data, appMetadata);
        zzb(1, data);
    }

    @Override
    public final List getConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException {
        Parcel data = a_();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = zza(17, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getEventBytes(Event event, String str) throws RemoteException {
        byte[] byteArray;
        Parcel data = a_();
        zzbw.zza(data, event);
        data.writeString(str);
        Parcel reply = zza(9, data);
        // createByteArray returns null if the service wrote a null array, so callers may get null.
        byteArray = reply.createByteArray();
        reply.recycle();
        return byteArray;
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, appMetadata);
        Parcel reply = zza(11, data);
        // readString yields null when the service wrote a null string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getUserPropertiesForApp(String str, String str2, boolean z, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        data.writeString(str);
        data.writeString(str2);
        // The flag sits between the two strings and AppMetadata, the reverse of getUserProperties,
        // where the flag comes last.
        data.writeInt(z ? 1 : 0);
        zzbw.zza(data, appMetadata);
        Parcel reply = zza(14, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata) throws RemoteException {
        Parcel data = a_();
        zzbw.zza(data, conditionalUserProperty);
        zzbw.zza(data, appMetadata);
        // The reply is dropped, so the caller gets no confirmation that the conditional property
        // was stored.
        zzb(12, data);
    }
}
