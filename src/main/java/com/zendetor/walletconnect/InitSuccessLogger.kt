/*
 * Logs a fixed message under ParticleConnect when sign-client initialisation succeeds.
 */
package com.zendetor.walletconnect

import android.util.Log

object InitSuccessLogger : () -> Unit {
    override fun invoke() {
        Log.e("ParticleConnect", "initialize success")
    }
}
