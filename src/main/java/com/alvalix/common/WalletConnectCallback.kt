/*
 * Extends ConnectCallback with one extra hook, qrUri, that receives a URI string.
 */
package com.alvalix.common

interface WalletConnectCallback : ConnectCallback {
    fun qrUri(uri: String)
}
