/*
 * Holds a notification id, a notification and a foreground service type as one immutable value,
 * with equality, hashing and text output built from all three fields.
 */
package com.walletconnect;

import android.app.Notification;

public final class ForegroundInfo {
    public final int mForegroundServiceType;
    public final int mNotificationId;
    public final Notification mNotification;

    /**
     * The arguments come in the order id, notification, type, which differs from the order in
     * which the fields are declared.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    public int getForegroundServiceType() {
        return this.mForegroundServiceType;
    }

    public Notification getNotification() {
        return this.mNotification;
    }

    public int getNotificationId() {
        return this.mNotificationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ForegroundInfo foregroundInfo = (ForegroundInfo) obj;
            if (this.mNotificationId != foregroundInfo.mNotificationId) {
                return false;
            }
            if (this.mForegroundServiceType != foregroundInfo.mForegroundServiceType) {
                return false;
            }
            // Both this method and hashCode call methods on the notification, so an instance is
            // expected to carry a non-null one.
            return this.mNotification.equals(foregroundInfo.mNotification);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((id * 31) + type) * 31 + notification hash; for example, id 1,
        // type 2 and a notification hash of 5 give (31 + 2) * 31 + 5 = 1028.
        return (((this.mNotificationId * 31) + this.mForegroundServiceType) * 31) + this.mNotification.hashCode();
    }

    @Override
    public String toString() {
        return "ForegroundInfo{mNotificationId=" + this.mNotificationId + ", mForegroundServiceType=" + this.mForegroundServiceType + ", mNotification=" + this.mNotification + '}';
    }
}
