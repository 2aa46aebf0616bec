/*
 * Connection callback: onConnected delivers the Account, and the inherited onError reports a
 * ConnectError.
 */
package com.alvalix.common

import com.alvalix.common.model.Account

interface ConnectCallback : ErrorCallback {

    fun onConnected(account: Account)
}
