/*
 * Groups an event's type with its session data and app info.
 */
package com.walletconnect

data class SessionEvent(
    val eventType: SessionEventType,
    val sessionData: SessionData,
    val applicationInfo: AppInfo
)
