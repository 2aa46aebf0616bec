/*
 * Shared failure hook; ConnectCallback extends it to receive a ConnectError.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface ErrorCallback {
    fun onError(error: ConnectError)
}
