package com.zendetor.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.walletconnect.android.Core

/**
 * Runs when pairing succeeds; only the event name is logged.
 */
object PairLogger : (Core.Params.Pair) -> Unit {
    override fun invoke(pair: Core.Params.Pair) {
        // the pair holds the session key, so only the event is logged
        LogUtils.i("connect")
    }
}
