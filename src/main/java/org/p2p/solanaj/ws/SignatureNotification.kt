/*
 * Wraps one nullable, untyped error value as a signature notification.
 */
package org.p2p.solanaj.ws

class SignatureNotification(
    val error: Any?
)
