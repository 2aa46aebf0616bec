/*
 * Logs a sign client initialisation error's stack trace under ParticleConnect.
 */
package com.zendetor.walletconnect

import android.util.Log

import com.walletconnect.sign.client.Sign

object InitErrorLogger : (Sign.Model.Error) -> Unit {
    override fun invoke(error: Sign.Model.Error) {
        Log.e("ParticleConnect", error.throwable.stackTraceToString())
    }
}
