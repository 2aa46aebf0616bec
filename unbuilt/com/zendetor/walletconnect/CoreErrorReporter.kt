package com.zendetor.walletconnect

import com.walletconnect.android.Core
import com.walletconnect.ft5

/**
 * Receives relay connection errors and passes their throwable to ft5.a.
 */
object CoreErrorReporter : (Core.Model.Error) -> Unit {
    override fun invoke(error: Core.Model.Error) {
        ft5.a.d(error.throwable)
    }
}
