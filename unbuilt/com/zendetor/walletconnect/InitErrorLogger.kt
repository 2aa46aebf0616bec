package com.zendetor.walletconnect

import android.util.Log

import com.walletconnect.sign.client.a

/**
 * Logs a SignClient initialization failure with its stack trace under "ParticleConnect".
 */
object InitErrorLogger : (a.d) -> Unit {
    override fun invoke(error: a.d) {
        Log.e("ParticleConnect", error.a().stackTraceToString())
    }
}
