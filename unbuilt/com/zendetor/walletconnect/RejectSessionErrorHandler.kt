package com.zendetor.walletconnect

import com.blankj.utilcode.util.d
import com.walletconnect.sign.client.a

/**
 * Logs a failed session rejection with its full stack trace.
 */
object RejectSessionErrorHandler : (a.d) -> Unit {
    override fun invoke(error: a.d) {
        d.k(error.a().stackTraceToString())
    }
}
