/*
 * Single-callback contract for receiving a notification event of any type, possibly null.
 */
package org.p2p.solanaj.ws

interface NotificationEventListener {
    fun onNotificationEvent(event: Any?)
}
