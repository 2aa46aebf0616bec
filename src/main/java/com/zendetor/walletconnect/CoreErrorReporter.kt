package com.zendetor.walletconnect

import android.util.Log

import com.walletconnect.android.Core

/**
 * Receives relay connection errors and logs their throwable under "ParticleConnect".
 */
object CoreErrorReporter : (Core.Model.Error) -> Unit {
    override fun invoke(error: Core.Model.Error) {
        Log.e("ParticleConnect", error.throwable.stackTraceToString())
    }
}
