/*
 * Logs a core client error's stack trace under the ParticleConnect tag.
 */
package com.zendetor.walletconnect

import android.util.Log

import com.walletconnect.android.Core

object CoreErrorLogger : (Core.Model.Error) -> Unit {
    override fun invoke(error: Core.Model.Error) {
        Log.e("ParticleConnect", error.throwable.stackTraceToString())
    }
}
