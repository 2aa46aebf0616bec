/*
 * Declares the calls an Android binder client can make on a remote analytics service. These cover
 * logging events, setting and querying user and conditional properties, starting and ending
 * sessions, and resetting, exporting and flushing data. Arguments and results cross the process
 * boundary as parcel types, bundles, strings and primitives. Every method except one declares
 * RemoteException for a failed remote call.
 */
package com.walletconnect;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteAnalyticsService extends IInterface{

    void setUserProperty(EventParcel event, String first, String second) throws RemoteException;

    /**
     * The timestamp is passed as a long, ahead of the three string arguments.
     */
    void logEventAt(long timestamp, String first, String second, String third) throws RemoteException;

    List<ConditionalPropertyParcel> getConditionalUserProperties(String first, String second, String third) throws RemoteException;

    /**
     * Returns its result as a raw byte array rather than as a parcel.
     */
    byte[] exportData(EventParcel event, String key) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, AppMetadata metadata) throws RemoteException;

    void resetAnalyticsData(AppMetadata metadata) throws RemoteException;

    void setConditionalUserProperty(ConditionalPropertyParcel property) throws RemoteException;

    List<UserPropertyParcel> getUserProperties(String first, String second, boolean flag, AppMetadata metadata) throws RemoteException;

    List<UserPropertyParcel> queryUserProperties(String first, String second, String third, boolean flag) throws RemoteException;

    void beginSession(AppMetadata metadata) throws RemoteException;

    List<ConditionalPropertyParcel> getConditionalUserPropertiesFor(String first, String second, AppMetadata metadata) throws RemoteException;

    void registerConditionalUserProperty(ConditionalPropertyParcel property, AppMetadata metadata) throws RemoteException;

    void endSession(AppMetadata metadata) throws RemoteException;

    /**
     * This method declares no RemoteException, so implementations cannot throw that checked
     * exception from it.
     */
    List<UserPropertyParcel> getRecentUserProperties(AppMetadata metadata, boolean flag);

    String getAppInstanceId(AppMetadata metadata) throws RemoteException;

    /**
     * Extra parameters travel as a Bundle, and the matching triggered-event parcels come back as a
     * list.
     */
    List<TriggeredEventParcel> queryTriggeredEvents(AppMetadata metadata, Bundle extras) throws RemoteException;

    void uploadBatch(EventParcel event, AppMetadata metadata) throws RemoteException;

    void setUserPropertyValue(UserPropertyParcel property, AppMetadata metadata) throws RemoteException;

    void flushEvents(AppMetadata metadata) throws RemoteException;

    SessionInfo getSessionInfo(AppMetadata metadata) throws RemoteException;
}
