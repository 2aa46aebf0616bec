/*
 * Logs a pairing failure's stack trace through LogUtils at error level.
 */
package com.zendetor.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.walletconnect.android.Core

object PairErrorHandler : (Core.Model.Error) -> Unit {
    override fun invoke(error: Core.Model.Error) {
        LogUtils.e(error.throwable.stackTraceToString())
    }
}
