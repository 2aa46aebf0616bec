// Stand-in for WalletConnect's internal coroutine scope (WalletConnect is not served here).
package com.walletconnect.android.internal.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
