/*
 * Declares fifteen calls, each able to throw RemoteException, that send app state, events and user
 * properties or read properties, event bytes and the instance id back. Most of them take the
 * AppMetadata of the calling app. The returned lists are raw, so their element type is not fixed
 * here.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The measurement service's binder calls, as MeasurementServiceProxy sends them.
 */
public interface MeasurementService {
    void sendAppInfo(AppMetadata appMetadata) throws RemoteException;

    List getConditionalUserProperties(String str, String str2, AppMetadata appMetadata) throws RemoteException;

    void sendEventBundle(Bundle bundle, AppMetadata appMetadata) throws RemoteException;

    /**
     * Takes no AppMetadata; the timestamp comes first as a long, followed by three strings.
     */
    void logTimestampEvent(long j, String str, String str2, String str3) throws RemoteException;

    List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException;

    void markAppActive(AppMetadata appMetadata) throws RemoteException;

    void markAppInactive(AppMetadata appMetadata) throws RemoteException;

    void setUserProperty(UserProperty userProperty, AppMetadata appMetadata) throws RemoteException;

    void disconnectApp(AppMetadata appMetadata) throws RemoteException;

    void logEvent(Event event, AppMetadata appMetadata) throws RemoteException;

    /**
     * The ForApp variants take three strings or a flag in place of, or beside, the AppMetadata.
     */
    List getConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException;

    /**
     * Returns the event as a byte array, not as a parsed object.
     */
    byte[] getEventBytes(Event event, String str) throws RemoteException;

    String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    List getUserPropertiesForApp(String str, String str2, boolean z, AppMetadata appMetadata) throws RemoteException;

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata) throws RemoteException;
}
