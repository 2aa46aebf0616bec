/*
 * Logs the stack trace of a session approval failure through LogUtils at error level.
 */
package com.zendetor.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.walletconnect.sign.client.Sign

object ApproveSessionErrorHandler : (Sign.Model.Error) -> Unit {
    override fun invoke(error: Sign.Model.Error) {
        LogUtils.e(error.throwable.stackTraceToString())
    }
}
