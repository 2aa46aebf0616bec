package com.ixririo.adapter.utils

import com.walletconnect.c26

/**
 * Carries the generic type so Gson can rebuild CachedAccount from JSON.
 */
class CachedAccountType : c26<CachedAccount>()
