/*
 * Callbacks for socket lifecycle: connected, closed with code and reason, failed, pong.
 */
package org.p2p.solanaj.ws

interface SocketStateListener {
    fun onConnected()
    fun onClosed(errorCode: Int, reason: String?)
    fun onFailed(e: Exception?)
    fun onWebSocketPong()
}
