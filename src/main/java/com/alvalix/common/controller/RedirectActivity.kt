/*
 * Receives a redirect intent, hands its data URI to ConnectManager.redirectCallback, clears that
 * callback and closes itself.
 */
package com.alvalix.common.controller

import android.app.Activity
import android.os.Bundle
import androidx.annotation.Keep
import com.alvalix.common.ConnectManager

@Keep
class RedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        data?.let { ConnectManager.redirectCallback?.invoke(it) }
        // Cleared even when the intent had no data, so a stale callback never fires later.
        ConnectManager.redirectCallback = null
        finish()
    }
}
